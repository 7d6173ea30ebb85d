// Stand-in for the AdventNet SNMP API (commercial, not served by any registry).
// It only holds the UDP settings of a PDU: nothing here opens a socket.
package com.adventnet.snmp.snmp2;

import java.net.InetAddress;

public class UDPProtocolOptions {
	private int localPort;
	private InetAddress remoteAddress;
	private int remotePort;

	// SnmpTool passes "localhost" and then sets the remote address, so the host is not kept
	public UDPProtocolOptions(String host) {
	}

	public int getLocalPort() {
		return localPort;
	}

	public void setLocalPort(int localPort) {
		this.localPort = localPort;
	}

	public InetAddress getRemoteAddress() {
		return remoteAddress;
	}

	public void setRemoteAddress(InetAddress remoteAddress) {
		this.remoteAddress = remoteAddress;
	}

	public int getRemotePort() {
		return remotePort;
	}

	public void setRemotePort(int remotePort) {
		this.remotePort = remotePort;
	}
}
