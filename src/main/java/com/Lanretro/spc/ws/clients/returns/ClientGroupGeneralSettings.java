/*
 * General policy and behaviour values for a client group: policy identity, group metadata,
 * location and restart choices, traffic options and tamper protection. Fields are public and read
 * directly. Setters only assign, so each boxed field stays null until its setter runs, and no
 * setter checks a value against another.
 */
package com.lanretro.spc.ws.clients.returns;

public class ClientGroupGeneralSettings 
{
	
	public Boolean groupBlockNewClients;
	/**
	 * Serials are stored as opaque Strings; nothing here compares or increments them.
	 */
	public String policySerial;
	/**
	 * Dates and times in this class are Strings stored as given, with no parsing or format check.
	 */
	public String policyDate;
	public String customIpSerial;
	public String inheritance;
	/**
	 * Counts are boxed Long values, so a group with zero computers reads 0, while one never filled
	 * in reads null.
	 */
	public Long physicalComputersCount;
	public Long registeredUsersCount;
	public String groupCreator;
	public String groupCreationTime;
	public String groupModifiedTime;
	/**
	 * Both location flags are independent Booleans; setting one does not change the other.
	 */
	public Boolean autoChangeLocation;
	public Boolean rememberLastLocation;
	/**
	 * An Integer code kept as given; its values are not interpreted here.
	 */
	public Integer restartOptions;
	public Boolean blockAllTraffic;
	public Boolean allowDHCPAndNetBIOS;
	public Boolean optimizationSetting;
	public Boolean enableSecureCommunication;
	public Boolean tamperProtectionOn;
	/**
	 * Stored separately from tamperProtectionOn with no link between them, so an action may be
	 * present while protection is off or null.
	 */
	public String tamperProtectionAction;
	
	



	public void setGroupBlockNewClients(Boolean groupBlockNewClients) {
		this.groupBlockNewClients = groupBlockNewClients;
	}
	public void setPolicySerial(String policySerial) {
		this.policySerial = policySerial;
	}
	public void setPolicyDate(String policyDate) {
		this.policyDate = policyDate;
	}
	
	public void setCustomIpSerial(String customIpSerial) {
		this.customIpSerial = customIpSerial;
	}
	public void setInheritance(String inheritance) {
		this.inheritance = inheritance;
	}

	public void setPhysicalComputersCount(Long physicalComputersCount) {
		this.physicalComputersCount = physicalComputersCount;
	}
	public void setRegisteredUsersCount(Long registeredUsersCount) {
		this.registeredUsersCount = registeredUsersCount;
	}
	public void setGroupCreator(String groupCreator) {
		this.groupCreator = groupCreator;
	}
	public void setGroupCreationTime(String groupCreationTime) {
		this.groupCreationTime = groupCreationTime;
	}
	public void setGroupModifiedTime(String groupModifiedTime) {
		this.groupModifiedTime = groupModifiedTime;
	}
	public void setAutoChangeLocation(Boolean autoChangeLocation) {
		this.autoChangeLocation = autoChangeLocation;
	}
	public void setRememberLastLocation(Boolean rememberLastLocation) {
		this.rememberLastLocation = rememberLastLocation;
	}
	
	public void setRestartOptions(Integer restartOptions) {
		this.restartOptions = restartOptions;
	}
	public void setBlockAllTraffic(Boolean blockAllTraffic) {
		this.blockAllTraffic = blockAllTraffic;
	}
	public void setAllowDHCPAndNetBIOS(Boolean allowDHCPAndNetBIOS) {
		this.allowDHCPAndNetBIOS = allowDHCPAndNetBIOS;
	}
	public void setOptimizationSetting(Boolean optimizationSetting) {
		this.optimizationSetting = optimizationSetting;
	}
	public void setEnableSecureCommunication(Boolean enableSecureCommunication) {
		this.enableSecureCommunication = enableSecureCommunication;
	}

	public void setTamperProtectionOn(Boolean tamperProtectionOn) {
		this.tamperProtectionOn = tamperProtectionOn;
	}
	public void setTamperProtectionAction(String tamperProtectionAction) {
		this.tamperProtectionAction = tamperProtectionAction;
	}	
}
