package com.lanretro.spc.ws.clients.returns;

/**
 * Lock-down enable flag and mode, both null until set.
 */
public class ClientGroupSystemLockDownSettings 
{
	
	public Boolean systemLockDownEnable;
	public String systemLockDownMode;
		
	
	public void setSystemLockDownEnable(Boolean systemLockDownEnable) {
		this.systemLockDownEnable = systemLockDownEnable;
	}

	public void setSystemLockDownMode(String systemLockDownMode) {
		this.systemLockDownMode = systemLockDownMode;
	}
	

}
