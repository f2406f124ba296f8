package com.lanretro.spc.ws.util.returns;

import com.lanretro.spc.ws.util.LogUtil;

import java.text.MessageFormat;

public class BadArgumentFault extends Exception {

	private static final long serialVersionUID = 1L;
	private SEPFaultInfo faultInfo;
	
	public BadArgumentFault() {
		super();
	}
	
	/**
	 * Both looked-up texts are MessageFormat patterns filled from the same params. For example,
	 * the pattern "Bad value {0}" with param "x" gives "Bad value x". With no params, {0} stays in
	 * the text as written.
	 */
	public BadArgumentFault(String sMsgKey, Object... params) 
	{
		super(MessageFormat.format(LogUtil.getDescriptionMsgEnglish(sMsgKey), params));
		faultInfo = new SEPFaultInfo(SEPFaultInfo.FAULTNAME_BADARGUMENT, MessageFormat.format(LogUtil.getDescriptionMsg(sMsgKey), params));
	}

	public BadArgumentFault(String message, SEPFaultInfo faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public BadArgumentFault(String message, SEPFaultInfo faultInfo, Throwable cause) {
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
