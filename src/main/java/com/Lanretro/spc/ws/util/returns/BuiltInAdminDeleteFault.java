/*
 * Checked exception that carries an SEPFaultInfo named BuiltInAdminDelete along with its message,
 * built either from a message key or from a message and faultInfo supplied by the caller.
 */
package com.lanretro.spc.ws.util.returns;

import com.lanretro.spc.ws.util.LogUtil;

public class BuiltInAdminDeleteFault extends Exception {

	private static final long serialVersionUID = 1L;
	private SEPFaultInfo faultInfo;
	
	public BuiltInAdminDeleteFault() {
		super();
	}
	
	public BuiltInAdminDeleteFault(String sMsgKey) 
	{
		// The message and the fault description come from separate LogUtil lookups of the same
		// key, getDescriptionMsgEnglish for the message and getDescriptionMsg for the description.
		super(LogUtil.getDescriptionMsgEnglish(sMsgKey));
		faultInfo = new SEPFaultInfo(SEPFaultInfo.FAULTNAME_BUILTINADMINDELETE, LogUtil.getDescriptionMsg(sMsgKey));
	}

	public BuiltInAdminDeleteFault(String message, SEPFaultInfo faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public BuiltInAdminDeleteFault(String message, SEPFaultInfo faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	public SEPFaultInfo getFaultInfo() {
		return faultInfo;
	}

	public void setFaultInfo(SEPFaultInfo faultInfo) {
		this.faultInfo = faultInfo;
	}


}
