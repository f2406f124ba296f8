/*
 * Describes one server, covering its identity, version, resource readings and nested mail and
 * directory server settings; ServerProperties holds a list of these.
 */
package com.lanretro.spc.ws.admin.returns;

public class ServerBasicInfo {
	
	private String serverId;
	private String serverName;
	private String serverVersion;
	/**
	 * Resource readings use boxed Long and Integer, so a missing value is null rather than 0;
	 * arithmetic on one unboxes it and throws NullPointerException when it is null.
	 */
	private Long freeDisk;
	private Long freeMem;
	private Integer cpuUsage;
    /**
     * Nested objects start null and are stored by reference, so a caller must create and set them
     * before reading their fields, and later edits to the set object show through here.
     */
    private MailServerInfo mailServerInfo;
    private DirServerInfo dirServerInfo;
	
	public MailServerInfo getMailServerInfo() {
		return mailServerInfo;
	}
	public void setMailServerInfo(MailServerInfo mailServerInfo) {
		this.mailServerInfo = mailServerInfo;
	}
	public DirServerInfo getDirServerInfo() {
		return dirServerInfo;
	}
	public void setDirServerInfo(DirServerInfo dirServerInfo) {
		this.dirServerInfo = dirServerInfo;
	}
	public String getServerId() {
		return serverId;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public String getServerVersion() {
		return serverVersion;
	}
	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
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
	public Integer getCpuUsage() {
		return cpuUsage;
	}
	public void setCpuUsage(Integer cpuUsage) {
		this.cpuUsage = cpuUsage;
	}
	
	
}
