/*
 * Checked exception that carries an SEPFaultInfo named InvalidAdmin, filled from a message key or
 * supplied by the caller.
 */
package com.lanretro.spc.ws.util.returns;

import com.lanretro.spc.ws.util.LogUtil;

public class InvalidAdminFault extends Exception {

	private static final long serialVersionUID = 1L;
	private SEPFaultInfo faultInfo;
	
	public InvalidAdminFault() {
		super();
	}
	
	public InvalidAdminFault(String sMsgKey) 
	{
		super(LogUtil.getDescriptionMsgEnglish(sMsgKey));
		faultInfo = new SEPFaultInfo(SEPFaultInfo.FAULTNAME_INVALIDADMIN, LogUtil.getDescriptionMsg(sMsgKey));
	}

	/**
	 * The message and faultInfo are stored as given, with no key lookup. The name inside faultInfo
	 * is not checked against FAULTNAME_INVALIDADMIN.
	 */
	public InvalidAdminFault(String message, SEPFaultInfo faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public InvalidAdminFault(String message, SEPFaultInfo faultInfo, Throwable cause) {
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
