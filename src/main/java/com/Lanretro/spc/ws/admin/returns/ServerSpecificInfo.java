package com.lanretro.spc.ws.admin.returns;

/**
 * The id, name, network settings and folders of the server answering.
 */
public class ServerSpecificInfo {

	/**
	 * A plain holder; every field starts null.
	 */
	private String serverId;
	private String serverName;
	/**
	 * Held by reference, so the getter returns the same object and changes made through it show
	 * here.
	 */
	private NetworkInfo networkInfo;
	private FileSystemInfo fileSystemInfo;
	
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
	public NetworkInfo getNetworkInfo() {
		return networkInfo;
	}
	public void setNetworkInfo(NetworkInfo networkInfo) {
		this.networkInfo = networkInfo;
	}
	public FileSystemInfo getFileSystemInfo() {
		return fileSystemInfo;
	}
	public void setFileSystemInfo(FileSystemInfo fileSystemInfo) {
		this.fileSystemInfo = fileSystemInfo;
	}
}
