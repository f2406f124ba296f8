/*
 * Checked exception that carries an SEPFaultInfo named GroupBlocked, filled from a message key or
 * supplied by the caller.
 */
package com.lanretro.spc.ws.util.returns;

import com.lanretro.spc.ws.util.LogUtil;

public class GroupBlockedFault extends Exception {

	private static final long serialVersionUID = 1L;
	private SEPFaultInfo faultInfo;
	
	/**
	 * Leaves faultInfo null, so a caller that reads getFaultInfo must either set the field first
	 * or handle null.
	 */
	public GroupBlockedFault() {
		super();
	}
	
	public GroupBlockedFault(String sMsgKey) 
	{
		super(LogUtil.getDescriptionMsgEnglish(sMsgKey));
		faultInfo = new SEPFaultInfo(SEPFaultInfo.FAULTNAME_GROUPBLOCKED, LogUtil.getDescriptionMsg(sMsgKey));
	}

	public GroupBlockedFault(String message, SEPFaultInfo faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public GroupBlockedFault(String message, SEPFaultInfo faultInfo, Throwable cause) {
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
