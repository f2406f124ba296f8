/*
 * Checked exception that carries an SEPFaultInfo named ComputerAlreadyExist. Both texts come from
 * a message key formatted with params, or the caller supplies them whole.
 */
package com.lanretro.spc.ws.util.returns;

import com.lanretro.spc.ws.util.LogUtil;

import java.text.MessageFormat;

public class ComputerAlreadyExistFault extends Exception {

	private static final long serialVersionUID = 1L;

	private SEPFaultInfo faultInfo;

	public ComputerAlreadyExistFault() {
		super();
	}

	/**
	 * MessageFormat replaces {n} with params[n] in both looked-up patterns. A single apostrophe in
	 * a pattern acts as a MessageFormat quote and does not appear in the output, so a literal
	 * quote must be written as two.
	 */
	public ComputerAlreadyExistFault(String sMsgKey, Object... params) {
		super(MessageFormat.format(
				LogUtil.getDescriptionMsgEnglish(sMsgKey), params));
		faultInfo = new SEPFaultInfo(
				SEPFaultInfo.FAULTNAME_COMPUTERALREADYEXIST, MessageFormat
						.format(LogUtil.getDescriptionMsg(sMsgKey), params));
	}

	public ComputerAlreadyExistFault(String message, SEPFaultInfo faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public ComputerAlreadyExistFault(String message, SEPFaultInfo faultInfo,
			Throwable cause) {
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
