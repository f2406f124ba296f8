/*
 * General checked exception whose SEPFaultInfo is named SpcFault. The info is built from a
 * formatted message key or from a cause's message, or the caller supplies it, and it is null after
 * the no-argument constructor.
 */
package com.lanretro.spc.ws.util.returns;

import com.lanretro.spc.ws.util.LogUtil;

import java.text.MessageFormat;

/**
 * The key's text is a MessageFormat pattern filled with params. The cause-taking constructors
 * that build faultInfo label it as an SpcFault.
 */
public class SpcFault extends Exception {

	private static final long serialVersionUID = 1L;
	private SEPFaultInfo faultInfo;
	
	public SpcFault() {
		super();
	}

	public SpcFault(String sMsgKey, Object... params) 
	{
		super(MessageFormat.format(LogUtil.getDescriptionMsgEnglish(sMsgKey), params));
		faultInfo = new SEPFaultInfo(SEPFaultInfo.FAULTNAME_SPCFAULT, MessageFormat.format(LogUtil.getDescriptionMsg(sMsgKey), params));
	}

	public SpcFault(String message, SEPFaultInfo faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public SpcFault(String message, SEPFaultInfo faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	/**
	 * The description is cause.getMessage(), so a null cause throws NullPointerException. The
	 * exception's own message is the message argument.
	 */
	public SpcFault(String message, Throwable cause) {
		super(message);
		faultInfo = new SEPFaultInfo(SEPFaultInfo.FAULTNAME_SPCFAULT, cause.getMessage());
	}

	/**
	 * Throwable(cause) sets the message to cause.toString(), while the description is
	 * cause.getMessage(). For a cause with no message, the description is therefore null and the
	 * message is the cause's class name.
	 */
	public SpcFault(Throwable cause) {
		super(cause);
		faultInfo = new SEPFaultInfo(SEPFaultInfo.FAULTNAME_SPCFAULT, cause.getMessage());
	}

	public SEPFaultInfo getFaultInfo() {
		return faultInfo;
	}

	public void setFaultInfo(SEPFaultInfo faultInfo) {
		this.faultInfo = faultInfo;
	}


}
