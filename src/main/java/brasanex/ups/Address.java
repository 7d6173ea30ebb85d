package brasanex.ups;

// A UPS's SNMP address: community, CMC address and parallel address
public class Address {
	private final String comm;
	private final String cmcAddr;
	private final String parallelAddr;

	public Address(String comm, String cmcAddr, String parallelAddr) {
		this.comm = comm;
		this.cmcAddr = cmcAddr;
		this.parallelAddr = parallelAddr;
	}

	public String getComm() {
		return comm;
	}

	public String getCmcAddr() {
		return cmcAddr;
	}

	public String getParallelAddr() {
		return parallelAddr;
	}
}
