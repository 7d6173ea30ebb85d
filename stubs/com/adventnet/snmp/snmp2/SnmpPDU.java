// Stand-in for the AdventNet SNMP API (commercial, not served by any registry), backed by snmp4j.
// It only builds and reads PDUs: nothing here sends.
package com.adventnet.snmp.snmp2;

import org.snmp4j.PDUv1;
import org.snmp4j.smi.Variable;

public class SnmpPDU {
	private final PDUv1 pdu = new PDUv1();
	private UDPProtocolOptions options;
	private String community;

	public UDPProtocolOptions getProtocolOptions() {
		return options;
	}

	public void setProtocolOptions(UDPProtocolOptions options) {
		this.options = options;
	}

	// snmp4j's GET, GETNEXT, SET and V1TRAP are the same tag bytes
	public byte getCommand() {
		return (byte) pdu.getType();
	}

	public void setCommand(byte command) {
		pdu.setType(command);
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public SnmpOID getEnterprise() {
		return new SnmpOID(pdu.getEnterprise());
	}

	public void setEnterprise(SnmpOID enterprise) {
		pdu.setEnterprise(enterprise.oid);
	}

	public int getTrapType() {
		return pdu.getGenericTrap();
	}

	public void setTrapType(int trapType) {
		pdu.setGenericTrap(trapType);
	}

	public void addVariableBinding(SnmpVarBind varbind) {
		pdu.add(varbind.binding);
	}

	public void removeVariableBinding(int index) {
		pdu.remove(index);
	}

	// Null past the last binding
	public SnmpOID getObjectID(int index) {
		return index < pdu.size() ? new SnmpOID(pdu.get(index).getOid()) : null;
	}

	// Null when no binding has this OID
	public SnmpVar getVariable(SnmpOID oid) {
		Variable var = pdu.getVariable(oid.oid);
		return var == null ? null : new SnmpVar(var);
	}
}
