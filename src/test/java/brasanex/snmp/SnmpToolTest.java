/*
 * Pins down SnmpTool's behaviour with JUnit: PDU factories, UDP options, binding and reading
 * values, clearing bindings, community strings, IP family checks and scope ids. Tests share only
 * the loopback address and one OID. The ipFamilies and scopeIp tests change global state, the
 * debug property and a private static field, and restore it in finally blocks so later tests see
 * it unchanged.
 */
package brasanex.snmp;

import static org.junit.Assert.*;

import brasanex.ups.Address;

import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Collections;

import org.junit.Test;

public class SnmpToolTest {
	private static final InetAddress UPS = InetAddress.getLoopbackAddress();
	private static final SnmpOID OID = new SnmpOID(".1.3.6.1.2.1.33.1.1.2.0");

	/**
	 * Checks all three UDP settings together, so each factory's ports and target are verified at
	 * once.
	 */
	private static void assertOption(UDPProtocolOptions option, int localPort, InetAddress remote, int remotePort) {
		assertEquals(localPort, option.getLocalPort());
		assertEquals(remote, option.getRemoteAddress());
		assertEquals(remotePort, option.getRemotePort());
	}

	@Test
	public void requestPdus() {
		SnmpPDU get = SnmpTool.createGetPDU(1610, UPS, 161, "public,1");
		// getCommand returns a signed byte, so the expected command codes are negative.
		assertEquals(-96, get.getCommand());
		assertEquals("public,1", get.getCommunity());
		assertOption(get.getProtocolOptions(), 1610, UPS, 161);
		assertEquals(-95, SnmpTool.createGetNextPDU(1610, UPS, 161, "c").getCommand());
		assertEquals(-93, SnmpTool.createSetPDU(1610, UPS, 161, "c").getCommand());
	}

	@Test
	public void trapPdu() {
		SnmpPDU trap = SnmpTool.createTrapPDU(1620, UPS, 162);
		assertEquals(-92, trap.getCommand());
		// The trap factory takes no community argument, yet the PDU comes back with "public".
		assertEquals("public", trap.getCommunity());
		assertEquals("1.3.6.1.4.1.2468.1.2.1.2", trap.getEnterprise().toString());
		assertEquals(6, trap.getTrapType());
		assertOption(trap.getProtocolOptions(), 1620, UPS, 162);
	}

	@Test
	public void options() throws UnknownHostException {
		InetAddress remote = SnmpTool.getInetAddress("127.0.0.2");
		assertEquals("127.0.0.2", remote.getHostAddress());
		assertOption(SnmpTool.createOption(1000, remote, 2000), 1000, remote, 2000);
		// Only the remote side varies: createOptionM fixes local port 162 and createOptionA fixes
		// 161.
		assertOption(SnmpTool.createOptionM(remote, 2000), 162, remote, 2000);
		assertOption(SnmpTool.createOptionA(remote, 2000), 161, remote, 2000);
		InetAddress local;
		try {
			local = InetAddress.getLocalHost();
		} catch (UnknownHostException e) {
			local = InetAddress.getByName("127.0.0.1");
		}
		assertOption(SnmpTool.createOptionStart(1000), 1000, local, 162);
	}

	@Test
	public void bindAndRead() throws SnmpException {
		SnmpPDU pdu = SnmpTool.createGetPDU(1610, UPS, 161, "public");
		SnmpOID voltage = new SnmpOID(".1.3.6.1.2.1.33.1.3.3.1.3.1");
		SnmpTool.bind(pdu, OID, "UPS-3000", (byte) 4);
		SnmpTool.bind(pdu, voltage, "220", (byte) 2);
		// A dotted string and an SnmpOID find the same binding.
		assertEquals("UPS-3000", SnmpTool.getValue(pdu, ".1.3.6.1.2.1.33.1.1.2.0"));
		assertEquals("UPS-3000", SnmpTool.getString(pdu, OID));
		// A type 2 binding reads back as the Integer 220, not as the text "220".
		assertEquals(220, SnmpTool.getValue(pdu, voltage));
		assertEquals(Integer.valueOf(220), SnmpTool.getInteger(pdu, voltage));
	}

	@Test(expected = SnmpException.class)
	public void bindRejectsValueOfWrongType() throws SnmpException {
		// "abc" cannot be parsed as type 2, so bind throws instead of adding a binding.
		SnmpTool.bind(SnmpTool.createGetPDU(1610, UPS, 161, "public"), OID, "abc", (byte) 2);
	}

	@Test
	public void readsOfAbsentNullAndNonIntegerValues() throws SnmpException {
		SnmpPDU pdu = SnmpTool.createGetPDU(1610, UPS, 161, "public");
		// On a PDU with no bindings, all three readers return null rather than throwing.
		assertNull(SnmpTool.getValue(pdu, OID));
		assertNull(SnmpTool.getString(pdu, OID));
		assertNull(SnmpTool.getInteger(pdu, OID));
		SnmpOID empty = new SnmpOID(".1.3.6.1.2.1.1.1.0");
		// An empty value bound with type 5 also reads back as null from getValue and getString.
		SnmpTool.bind(pdu, empty, "", (byte) 5);
		assertNull(SnmpTool.getValue(pdu, empty));
		assertNull(SnmpTool.getString(pdu, empty));
		SnmpTool.bind(pdu, OID, "12a", (byte) 4);
		// Text that is not a number makes getInteger return null instead of throwing.
		assertNull(SnmpTool.getInteger(pdu, OID));
	}

	@Test
	public void removeAllOid() throws SnmpException {
		SnmpPDU pdu = SnmpTool.createSetPDU(1610, UPS, 161, "public");
		// Clearing a PDU that has no bindings must not fail.
		SnmpTool.removeAllOid(pdu);
		SnmpTool.bind(pdu, OID, "1", (byte) 2);
		SnmpTool.bind(pdu, new SnmpOID(".1.3.6.1.2.1.1.3.0"), "2", (byte) 67);
		SnmpTool.removeAllOid(pdu);
		// A null at index 0 shows that no binding at all remains.
		assertNull(pdu.getObjectID(0));
		assertNull(SnmpTool.getValue(pdu, OID));
	}

	@Test
	public void communityString() {
		assertEquals("public,1,2", SnmpTool.getPduStr(new Address("public", "1", "2")));
		// An empty or null part is skipped along with its comma, so ("public", "", "2") gives
		// "public,2".
		assertEquals("public,2", SnmpTool.getPduStr("public", "", "2"));
		assertEquals("public", SnmpTool.getPduStr("public", null, ""));
		// A null community yields "" whatever the addresses are.
		assertEquals("", SnmpTool.getPduStr(null, "1", "2"));
	}

	@Test
	public void ipFamilies() throws Exception {
		boolean v4 = false, v6 = false;
		for (NetworkInterface net : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress addr : Collections.list(net.getInetAddresses())) {
				v4 |= addr instanceof Inet4Address;
				v6 |= addr instanceof Inet6Address;
			}
		}
		// IPv4 counts as supported when any interface has an IPv4 address or none has IPv6; with
		// no addresses at all, it is true.
		assertEquals(v4 || !v6, SnmpTool.supportIpv4());
		// Debug.isDebug reads the property on each call, so supportIpv6 is false until "debug" is
		// "true".
		System.clearProperty("debug");
		assertFalse(SnmpTool.supportIpv6());
		System.setProperty("debug", "true");
		try {
			// With debug on, supportIpv6 must match whether any interface has an IPv6 address.
			assertEquals(v6, SnmpTool.supportIpv6());
		} finally {
			System.clearProperty("debug");
		}
	}

	@Test
	public void scopeIp() throws Exception {
		// On Linux no scope id is found, so every address comes back unchanged
		assertEquals("FE80::1", SnmpTool.getScopeIp("FE80::1"));
		Field scope = SnmpTool.class.getDeclaredField("strScopeId");
		scope.setAccessible(true);
		Object found = scope.get(null);
		// Forces a scope id through reflection and restores the old value in the finally block.
		scope.set(null, "%4");
		try {
			// The scope id is appended to FE80 and fec0 addresses in either case, so "FE80::1"
			// becomes "FE80::1%4", while IPv4 stays unchanged.
			assertEquals("FE80::1%4", SnmpTool.getScopeIp("FE80::1"));
			assertEquals("fec0::1%4", SnmpTool.getScopeIp("fec0::1"));
			assertEquals("127.0.0.1", SnmpTool.getScopeIp("127.0.0.1"));
		} finally {
			scope.set(null, found);
		}
	}
}
