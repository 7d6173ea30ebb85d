// Stand-in for the AdventNet SNMP API (commercial, not served by any registry), backed by snmp4j.
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.VariableBinding;

public class SnmpVarBind {
	final VariableBinding binding;

	public SnmpVarBind(SnmpOID oid, SnmpVar var) {
		binding = new VariableBinding(oid.oid, var.var);
	}
}
