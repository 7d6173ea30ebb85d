// Stand-in for the AdventNet SNMP API (commercial, not served by any registry), backed by snmp4j.
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.OID;

public class SnmpOID {
	final OID oid;

	public SnmpOID(String oid) {
		this(new OID(oid));
	}

	SnmpOID(OID oid) {
		this.oid = oid;
	}

	public String toString() {
		return oid.toDottedString();
	}
}
