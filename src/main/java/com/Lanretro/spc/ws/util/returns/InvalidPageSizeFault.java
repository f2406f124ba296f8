/*
 * Checked exception that carries an SEPFaultInfo named InvalidPageSize. Both texts come from a
 * message key or from the caller, and faultInfo stays null after the no-argument constructor.
 */
package com.lanretro.spc.ws.util.returns;

import com.lanretro.spc.ws.util.LogUtil;

public class InvalidPageSizeFault extends Exception {

	private static final long serialVersionUID = 1L;
	private SEPFaultInfo faultInfo;
	
	public InvalidPageSizeFault() {
		super();
	}
	
	public InvalidPageSizeFault(String sMsgKey) 
	{
		super(LogUtil.getDescriptionMsgEnglish(sMsgKey));
		faultInfo = new SEPFaultInfo(SEPFaultInfo.FAULTNAME_INVALIDPAGESIZE, LogUtil.getDescriptionMsg(sMsgKey));
	}

	public InvalidPageSizeFault(String message, SEPFaultInfo faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public InvalidPageSizeFault(String message, SEPFaultInfo faultInfo, Throwable cause) {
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
