/*
 * Shows SnmpTool's round trip on PDUs that are only built in memory. It makes a GET PDU for a
 * local address, using a community string joined from an Address. It then binds three typed text
 * values, reads them back as a string, an integer and a raw value, and clears them. Finally it
 * builds a trap PDU and prints the IP family checks.
 */
import brasanex.snmp.SnmpTool;
import brasanex.ups.Address;

import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;

import java.net.InetAddress;

// What a calling program does with SnmpTool: build PDUs, bind values, read them back
public class SnmpToolExample {
	public static void main(String[] args) throws Exception {
		InetAddress ups = SnmpTool.getInetAddress("127.0.0.1");
		// Joins community, CMC address and parallel address with commas, giving "public,1,2" here.
		String community = SnmpTool.getPduStr(new Address("public", "1", "2"));
		SnmpPDU get = SnmpTool.createGetPDU(1610, ups, 161, community);
		System.out.println("get: command " + get.getCommand() + ", community " + get.getCommunity()
				+ ", to " + get.getProtocolOptions().getRemoteAddress() + ":" + get.getProtocolOptions().getRemotePort());

		SnmpOID model = new SnmpOID(".1.3.6.1.2.1.33.1.1.2.0");
		SnmpOID voltage = new SnmpOID(".1.3.6.1.2.1.33.1.3.3.1.3.1");
		SnmpOID uptime = new SnmpOID(".1.3.6.1.2.1.1.3.0");
		// Each bind parses the text by the given type byte; text that does not fit the type throws
		// SnmpException.
		SnmpTool.bind(get, model, "UPS-3000", (byte) 4);
		SnmpTool.bind(get, voltage, "220", (byte) 2);
		SnmpTool.bind(get, uptime, "360000", (byte) 67);
		System.out.println("model " + SnmpTool.getString(get, model) + ", voltage " + SnmpTool.getInteger(get, voltage)
				+ ", uptime " + SnmpTool.getValue(get, ".1.3.6.1.2.1.1.3.0"));
		SnmpTool.removeAllOid(get);
		// With every binding gone, the lookup prints null.
		System.out.println("after removeAllOid: model " + SnmpTool.getString(get, model));

		SnmpPDU trap = SnmpTool.createTrapPDU(1620, ups, 162);
		System.out.println("trap: command " + trap.getCommand() + ", community " + trap.getCommunity()
				+ ", enterprise " + trap.getEnterprise() + ", type " + trap.getTrapType());
		System.out.println("IPv4 " + SnmpTool.supportIpv4() + ", IPv6 " + SnmpTool.supportIpv6());
	}
}
