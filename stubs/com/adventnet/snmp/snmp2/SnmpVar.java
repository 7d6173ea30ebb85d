// Stand-in for the AdventNet SNMP API (commercial, not served by any registry), backed by snmp4j.
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.AbstractVariable;
import org.snmp4j.smi.AssignableFromLong;
import org.snmp4j.smi.AssignableFromString;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Variable;

public class SnmpVar {
	final Variable var;

	SnmpVar(Variable var) {
		this.var = var;
	}

	// A variable of the given syntax, set from its text; NULL takes no value
	public static SnmpVar createVariable(String value, byte type) throws SnmpException {
		Variable var = AbstractVariable.createFromSyntax(type);
		try {
			if (var instanceof AssignableFromString) {
				((AssignableFromString) var).setValue(value);
			}
		} catch (RuntimeException e) {
			throw new SnmpException("\"" + value + "\" is not of type " + type + ": " + e);
		}
		return new SnmpVar(var);
	}

	public byte getType() {
		return (byte) var.getSyntax();
	}

	// A number for the numeric types, the text for the rest
	public Object toValue() {
		if (var instanceof Integer32) {
			return var.toInt();
		}
		if (var instanceof AssignableFromLong) {
			return var.toLong();
		}
		return var.toString();
	}
}
