/*
 * Mutable bean holding a client's operating system, service pack, architecture, disk and memory
 * figures and a hypervisor vendor id. Each getter and setter stores or returns the value
 * unchanged.
 */
package com.lanretro.spc.ws.clients.returns;

public class ClientComputerInfo 
{
	private String opSys = null;
	private String servicePack = null;
	/**
	 * Sizes are boxed Long values that start null. No unit conversion happens here, and nothing
	 * checks that free space stays within the total.
	 */
	private Long diskTotal = null;
	private Long freeDisk = null;
	private Long freeMem = null;
	private String osArchitecture = null;
	/**
	 * Integer id kept as given; nothing here maps it to a vendor.
	 */
	private Integer hypervisorVendorId = null;
	
	

	public Integer getHypervisorVendorId() {
		return hypervisorVendorId;
	}

	public void setHypervisorVendorId(Integer hypervisorVendorId) {
		this.hypervisorVendorId = hypervisorVendorId;
	}

	public String getOsArchitecture() {
		return osArchitecture;
	}

	public void setOsArchitecture(String osArchitecture) {
		this.osArchitecture = osArchitecture;
	}



	public String getOpSys() {
		return opSys;
	}

	public void setOpSys(String opSys) {
		this.opSys = opSys;
	}

	public String getServicePack() {
		return servicePack;
	}

	public void setServicePack(String servicePack) {
		this.servicePack = servicePack;
	}

	public Long getDiskTotal() {
		return diskTotal;
	}

	public void setDiskTotal(Long diskTotal) {
		this.diskTotal = diskTotal;
	}

	public Long getFreeDisk() {
		return freeDisk;
	}

	public void setFreeDisk(Long freeDisk) {
		this.freeDisk = freeDisk;
	}

	public Long getFreeMem() {
		return freeMem;
	}

	public void setFreeMem(Long freeMem) {
		this.freeMem = freeMem;
	}
}
