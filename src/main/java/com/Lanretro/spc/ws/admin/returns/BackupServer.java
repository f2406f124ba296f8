/*
 * Pairs a backup server's name with a backup path as a mutable bean whose two fields are null
 * until their setters run; DBManagementSettings keeps a list of these.
 */
package com.lanretro.spc.ws.admin.returns;

public class BackupServer {
	
	private String backupServerName;
	private String backupPath;
	
	public String getBackupServerName() {
		return backupServerName;
	}
	public void setBackupServerName(String backupServerName) {
		this.backupServerName = backupServerName;
	}
	public String getBackupPath() {
		return backupPath;
	}
	public void setBackupPath(String backupPath) {
		this.backupPath = backupPath;
	}
	

}
