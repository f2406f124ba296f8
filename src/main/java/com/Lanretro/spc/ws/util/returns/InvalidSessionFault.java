/*
 * Checked exception that carries an SEPFaultInfo named InvalidSessionFault. The description comes
 * from a message-key lookup, from a supplied cause, or from a faultInfo passed in whole.
 */
package com.lanretro.spc.ws.util.returns;

import com.lanretro.spc.ws.util.LogUtil;

public class InvalidSessionFault extends Exception {

	private static final long serialVersionUID = 1L;
	private SEPFaultInfo faultInfo;
	
	public InvalidSessionFault() {
		super();
	}
	
	public InvalidSessionFault(String sMsgKey) 
	{
		super(LogUtil.getDescriptionMsgEnglish(sMsgKey));
		faultInfo = new SEPFaultInfo(SEPFaultInfo.FAULTNAME_INVALIDSESSION, LogUtil.getDescriptionMsg(sMsgKey));
	}
	
	/**
	 * The fault description is cause.getMessage(), so a null cause throws NullPointerException,
	 * and a cause without a message leaves the description null.
	 */
	public InvalidSessionFault(String message, Throwable cause) {
		super(message);
		faultInfo = new SEPFaultInfo(SEPFaultInfo.FAULTNAME_INVALIDSESSION, cause.getMessage());
	}

	public InvalidSessionFault(String message, SEPFaultInfo faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public InvalidSessionFault(String message, SEPFaultInfo faultInfo, Throwable cause) {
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
