// Stand-in for the AdventNet SNMP API (commercial, not served by any registry), backed by snmp4j.
package com.adventnet.snmp.snmp2;

public class SnmpException extends Exception {
	public SnmpException(String message) {
		super(message);
	}
}
