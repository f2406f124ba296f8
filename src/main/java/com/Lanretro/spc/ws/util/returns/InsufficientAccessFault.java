/*
 * Checked exception that carries an SEPFaultInfo named InsufficentAccess, the exact string stored
 * in SEPFaultInfo. Its texts come from a message key formatted with params, or the caller supplies
 * them whole.
 */
package com.lanretro.spc.ws.util.returns;

import com.lanretro.spc.ws.util.LogUtil;

import java.text.MessageFormat;

public class InsufficientAccessFault extends Exception {

	private static final long serialVersionUID = 1L;
	private SEPFaultInfo faultInfo;
	
	public InsufficientAccessFault() {
		super();
	}
	
	/**
	 * Passing no params still runs MessageFormat, so quoting and brace rules apply to the
	 * looked-up text even when it has no placeholders.
	 */
	public InsufficientAccessFault(String sMsgKey,  Object... params) 
	{
		super(MessageFormat.format(LogUtil.getDescriptionMsgEnglish(sMsgKey), params));
		faultInfo = new SEPFaultInfo(SEPFaultInfo.FAULTNAME_INSUFFICIENTACCESS, MessageFormat.format(LogUtil.getDescriptionMsg(sMsgKey), params));
	}

	public InsufficientAccessFault(String message, SEPFaultInfo faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public InsufficientAccessFault(String message, SEPFaultInfo faultInfo, Throwable cause) {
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
