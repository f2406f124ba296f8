/*
 * Carries a directory-server sync flag and a schedule value as a bean; the flag defaults to false,
 * while the schedule is a boxed Integer that stays null until set.
 */
package com.lanretro.spc.ws.admin.returns;

public class DirServerInfo {
	private boolean dirServerSynch;
	private Integer dirServerSchedule;
	public boolean isDirServerSynch() {
		return dirServerSynch;
	}
	public void setDirServerSynch(boolean dirServerSynch) {
		this.dirServerSynch = dirServerSynch;
	}
	public Integer getDirServerSchedule() {
		return dirServerSchedule;
	}
	public void setDirServerSchedule(Integer dirServerSchedule) {
		this.dirServerSchedule = dirServerSchedule;
	}
	
	
}
