/*
 * Holds three directory path strings as a mutable bean, each null until its setter runs; no path
 * is checked or normalized here, so values come back exactly as stored.
 */
package com.lanretro.spc.ws.admin.returns;

public class FileSystemInfo {
	
	//SymSubmitRoot
	private String serverExeDir;
	private String serverHome;
	private String tomcatBinFolder;
	
	public String getServerExeDir() {
		return serverExeDir;
	}
	public void setServerExeDir(String serverExeDir) {
		this.serverExeDir = serverExeDir;
	}
	public String getServerHome() {
		return serverHome;
	}
	public void setServerHome(String serverHome) {
		this.serverHome = serverHome;
	}
	public String getTomcatBinFolder() {
		return tomcatBinFolder;
	}
	public void setTomcatBinFolder(String tomcatBinFolder) {
		this.tomcatBinFolder = tomcatBinFolder;
	}


}
