/*
 * Builds SNMP PDUs and UDP transport options for the AdventNet library, reads typed values back
 * out of response PDUs, and reports which IP versions the host supports. A static initializer
 * scans the network interfaces once at class load. It sets the shared flags and the IPv6 scope
 * suffix that supportIpv4, supportIpv6 and getScopeIp later read. Every PDU creator calls
 * createOption, so each PDU carries its own local port, remote address and remote port; callers
 * then add variables with bind.
 */
package brasanex.snmp;

import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Enumeration;

import brasanex.log.Debug;
import brasanex.tool.Strtool;
import brasanex.ups.Address;

public final class SnmpTool {
	/**
	 * Set only during class loading; if the scan finds no IPv6 address, this is forced true.
	 */
	private static boolean supportIpv4;
	private static boolean supportIpv6;
	/**
	 * Holds "%" plus the numeric scope id of the first qualifying link-local IPv6 address, or
	 * stays null when none was found.
	 */
	private static String strScopeId = null;
	static{
		initIpAddress();
	}
	private SnmpTool() {
	}
	
	public static void removeAllOid(SnmpPDU pdu){
		// Removes index 0 until no binding is left, so the PDU keeps its command and options but
		// has an empty variable list.
		while (true) {
			if (pdu.getObjectID(0) == null)
				break; 
			pdu.removeVariableBinding(0);
		}
	}
	
	public static void bind(SnmpPDU pdu, SnmpOID oid, String value, byte type)
			throws SnmpException {
		// The type byte decides how createVariable parses the string; if the value doesn't fit
		// that type, it throws SnmpException before anything is added to the PDU.
		SnmpVar var = SnmpVar.createVariable(value, type);
		SnmpVarBind varbind = new SnmpVarBind(oid, var);
		pdu.addVariableBinding(varbind);
	}
	
	//创建GetResquestPDU
	public static SnmpPDU createGetPDU(int localPort, InetAddress remoteAddr,
			int remotePort, String community) {
		return createPDU(localPort, remoteAddr, remotePort,
				(byte) -96, community);
	}
	
	//创建GetNextResquestPDU
	public static SnmpPDU createGetNextPDU(int localPort, InetAddress remoteAddr,
			int remotePort, String community) {
		return createPDU(localPort, remoteAddr, remotePort,
				(byte) -95, community);
	}

	//创建SetResquestPDU
	public static SnmpPDU createSetPDU(int localPort, InetAddress remoteAddr,
			int remotePort, String community) {
		return createPDU(localPort, remoteAddr, remotePort,
				(byte) -93, community);
	}

	//创建TrapResquestPDU
	public static SnmpPDU createTrapPDU(int localPort, InetAddress remoteIp,
			int remotePort) {
		UDPProtocolOptions option = createOption(localPort, remoteIp,
				remotePort);
		SnmpPDU pdu = new SnmpPDU();
		pdu.setProtocolOptions(option);
		// Unlike the other creators, the trap sets its command, fixed community, enterprise and
		// trap type here instead of going through createPDU.
		pdu.setCommand((byte) -92);
		pdu.setCommunity("public");
		
		pdu.setEnterprise(new SnmpOID(".1.3.6.1.4.1.2468.1.2.1.2"));	
		pdu.setTrapType(6);// 企业自定义Trap
		return pdu;
	}
	
	private static SnmpPDU createPDU(int localPort, InetAddress remoteAddr,
			int remotePort, byte command, String community) {
		UDPProtocolOptions option = createOption(localPort, remoteAddr,
				remotePort);
		SnmpPDU pdu = new SnmpPDU();
		pdu.setProtocolOptions(option);
		pdu.setCommand(command);
		pdu.setCommunity(community);
		return pdu;
	}

	// 生成连接的配置
	public static UDPProtocolOptions createOptionM(InetAddress remoteip,
			int remoteport) {
		// 162 is the standard SNMP trap port, so the local end binds where traps arrive;
		// createOptionA uses 161, the standard agent port.
		return createOption(162, remoteip, remoteport);
	}

	public static UDPProtocolOptions createOptionA(InetAddress remoteip,
			int remoteport) {
		return createOption(161, remoteip, remoteport);
	}

	/**
	 * 生成连接的配置
	 * 
	 * @param localPort
	 * @return Options
	 */
	public static UDPProtocolOptions createOptionStart(int localPort)
			throws UnknownHostException {
		try {
			// Options point at this host on port 162; if the host name can't be resolved, the
			// loopback literal is used instead, which needs no lookup.
			InetAddress remoteIp = InetAddress.getLocalHost();
			return createOption(localPort, remoteIp, 162);
		} catch (UnknownHostException e) {
			InetAddress addr = InetAddress.getByName("127.0.0.1");
			return createOption(localPort, addr, 162);
		}
	}

	public static InetAddress getInetAddress(String ip)
			throws UnknownHostException {
		return InetAddress.getByName(ip);
	}

	public static UDPProtocolOptions createOption(int localPort, InetAddress remoteIp,
			int remotePort) {
		// Each call builds a fresh options object, so PDUs never share transport settings.
		UDPProtocolOptions option = new UDPProtocolOptions("localhost");
		option.setLocalPort(localPort);
		option.setRemoteAddress(remoteIp);
		option.setRemotePort(remotePort);
		return option;
	}

	/**
	 * 获得PDU的一个变量
	 * 
	 * @param pdu
	 * @param oid
	 *            变量
	 * @return 如果找到该变量返回一个String
	 */
	public static String getString(SnmpPDU pdu, SnmpOID oid) {
		Object value = getValue(pdu, oid);
		if (value == null) {
			return null;
		}
		return value.toString();
	}

	public static Integer getInteger(SnmpPDU pdu, SnmpOID oid) {
		Object value = getValue(pdu, oid);
		if (value == null) {
			return null;
		}
		try {
			// Any value whose text isn't a plain decimal int, such as an octet string or a number
			// beyond int range, yields null instead of an exception.
			return Integer.valueOf(value.toString());
		} catch (Exception e) {
			return null;
		}
	}

	public static Object getValue(SnmpPDU pdu, String oid) {
		return getValue(pdu, new SnmpOID(oid));
	}

	public static Object getValue(SnmpPDU pdu, SnmpOID oid) {
		SnmpVar var = pdu.getVariable(oid);
		// 类型5为NULL值
		if(var!=null && var.getType()!=5){
			return var.toValue();
		}
		return null;
	}
	

	public static String getPduStr(Address address){
		return getPduStr(address.getComm(), address.getCmcAddr(), address.getParallelAddr());
	}
	

	public static String getPduStr(String comm, String cmcAddr,String parallelAddr) {
		// Example: comm "public", cmcAddr "2" and an empty parallelAddr give "public,2"; empty
		// parts are skipped, so no doubled comma appears.
		if(comm==null) return "";
		String pduStr = comm;
		if(!Strtool.isEmpty(cmcAddr)){
			pduStr += ","+cmcAddr;
		}
		if(!Strtool.isEmpty(parallelAddr)){
			pduStr += ","+parallelAddr;
		}
		return pduStr;
	}
	
	public static boolean supportIpv4(){
		return supportIpv4;
	}
	
	public static boolean supportIpv6(){
		// Outside debug mode, IPv6 is reported as unsupported even if the scan found an IPv6
		// address.
		if(!Debug.isDebug()){
			return false;
		}
		return supportIpv6;
	}
	
	public static String getScopeIp(String ip){
		if(strScopeId==null){
			return ip;
		}
		String lowerIp = ip.toLowerCase();
		// Only the fe80 and fec0 prefixes get the suffix, matched case-insensitively; for example,
		// "FE80::1" with scope "%4" becomes "FE80::1%4", keeping the original case.
		if(lowerIp.startsWith("fe80") || lowerIp.startsWith("fec0")){
			return ip+strScopeId;
		}
		return ip;
	}
	
	private static void initIpAddress(){
		// Any exception from the interface scan is swallowed, so the flags keep whatever was set
		// before it.
		try{
			String osname = System.getProperty("os.name");
			String osarch = System.getProperty("os.arch");
			// Linux, or any amd64 architecture, skips the display-name check below.
			boolean osLinux = osname.equalsIgnoreCase("Linux") || osarch.equals("amd64");
			Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();
			while(e.hasMoreElements())
			{
				NetworkInterface net = e.nextElement();
				boolean scopeNet = false;
				if(!osLinux){
					String desc = net.getDisplayName();
					// Interfaces whose display name contains either word anywhere but at the very
					// start are barred from supplying the scope id.
					if(desc.indexOf("Pseudo-Interface")>0 || desc.indexOf("Loopback")>0){
						scopeNet = false;
					}else{
						scopeNet = true;
					}
				}
				Enumeration<InetAddress> en = net.getInetAddresses();
				while (en.hasMoreElements()){
				    InetAddress addr = en.nextElement();
				    if(addr instanceof Inet4Address){
				    	supportIpv4 = true;
				    }else if(addr instanceof Inet6Address){
				    	supportIpv6 = true;
				    	// Only the first link-local IPv6 address on a qualifying interface sets the scope id.
				    	// On Linux or amd64 scopeNet stays false, so no suffix is ever set.
				    	if(scopeNet && strScopeId==null && addr.isLinkLocalAddress()){
				    		int scopeId = ((Inet6Address)addr).getScopeId();
				    		strScopeId = "%"+scopeId;
				    		Debug.out.println("strScopeId="+strScopeId);
				    	}
				    }
				}
			}			
		}catch(Exception e){}
		
		// When no IPv6 address was seen, IPv4 is assumed, so at least one family is always
		// reported.
		if(!supportIpv6){
			supportIpv4 = true;
		}
	}
}
