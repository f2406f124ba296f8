/*
 * Groups a client group's log settings by category, each category in its own settings object, plus
 * a maximum upload size.
 */
package com.lanretro.spc.ws.clients.returns;

public class ClientGroupLogSettings 
{
	
	public SystemLogSettings systemLogs;
	public SecurityAndRiskLogSettings securityAndRiskLogs;
	public TrafficLogSettings trafficLogs;
	public PacketLogSettings packetLogs;
	public ControlLogSettings controlLogs;
	public Integer maxUploadSize;
	
	
	/**
	 * Creates every category object up front, so callers can set nested values without a null
	 * check. maxUploadSize is a boxed Integer that is not set here, so it stays null.
	 */
	public ClientGroupLogSettings()
	{
		systemLogs = new SystemLogSettings();
		securityAndRiskLogs = new SecurityAndRiskLogSettings();
		trafficLogs = new TrafficLogSettings();
		packetLogs = new PacketLogSettings();
		controlLogs = new ControlLogSettings();
	}
	
	/**
	 * Each setter replaces the whole category object and accepts null, after which that category
	 * no longer has the non-null object the constructor gave it.
	 */
	public void setSystemLogs(SystemLogSettings systemLogs) {
		this.systemLogs = systemLogs;
	}

	public void setSecurityAndRiskLogs(SecurityAndRiskLogSettings securityAndRiskLogs) {
		this.securityAndRiskLogs = securityAndRiskLogs;
	}

	public void setTrafficLogs(TrafficLogSettings trafficLogs) {
		this.trafficLogs = trafficLogs;
	}

	public void setPacketLogs(PacketLogSettings packetLogs) {
		this.packetLogs = packetLogs;
	}

	public void setControlLogs(ControlLogSettings controlLogs) {
		this.controlLogs = controlLogs;
	}
	
	public void setMaxUploadSize(Integer maxUploadSize) {
		this.maxUploadSize = maxUploadSize;
	}
	
	

}
