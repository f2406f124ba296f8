/*
 * Groups database maintenance and backup options as a mutable bean whose getters and setters only
 * read and write each field.
 */
package com.lanretro.spc.ws.admin.returns;

import java.util.ArrayList;

public class DBManagementSettings {

	/**
	 * Boxed Boolean and Integer types let every option stay null until set, so a caller that
	 * unboxes one, for example in an if condition, must check for null first.
	 */
	private Boolean truncateTransLogs;
	private Boolean rebuildIndexes;
	private ArrayList<BackupServer> backupServerList;
	private Boolean backupLogs;
	
	private Integer numBackups;
	private String scheduleBackups;
	
	public Boolean getTruncateTransLogs() {
		return truncateTransLogs;
	}
	public void setTruncateTransLogs(Boolean truncateTransLogs) {
		this.truncateTransLogs = truncateTransLogs;
	}
	public Boolean getRebuildIndexes() {
		return rebuildIndexes;
	}
	public void setRebuildIndexes(Boolean rebuildIndexes) {
		this.rebuildIndexes = rebuildIndexes;
	}
	public ArrayList<BackupServer> getBackupServerList() {
		return backupServerList;
	}
	/**
	 * Stores the list reference itself, so later changes to the caller's list show up here, and
	 * the getter hands out that same list.
	 */
	public void setBackupServerList(ArrayList<BackupServer> backupServerList) {
		this.backupServerList = backupServerList;
	}
	public Boolean getBackupLogs() {
		return backupLogs;
	}
	public void setBackupLogs(Boolean backupLogs) {
		this.backupLogs = backupLogs;
	}
	public Integer getNumBackups() {
		return numBackups;
	}
	public void setNumBackups(Integer numBackups) {
		this.numBackups = numBackups;
	}
	public String getScheduleBackups() {
		return scheduleBackups;
	}
	public void setScheduleBackups(String scheduleBackups) {
		this.scheduleBackups = scheduleBackups;
	}
	
	
}
