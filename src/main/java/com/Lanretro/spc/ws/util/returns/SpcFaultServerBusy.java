/*
 * Checked exception that carries an SEPFaultInfo named ServerBusy, built from a message key or
 * supplied by the caller. faultInfo is null after the no-argument constructor until setFaultInfo
 * is called.
 */
package com.lanretro.spc.ws.util.returns;

import com.lanretro.spc.ws.util.LogUtil;

public class SpcFaultServerBusy extends Exception {

	private static final long serialVersionUID = 1L;
	private SEPFaultInfo faultInfo;
	
	public SpcFaultServerBusy() {
		super();
	}
	
	public SpcFaultServerBusy(String sMsgKey) 
	{
		super(LogUtil.getDescriptionMsgEnglish(sMsgKey));
		faultInfo = new SEPFaultInfo(SEPFaultInfo.FAULTNAME_SERVERBUSY, LogUtil.getDescriptionMsg(sMsgKey));
	}

	public SpcFaultServerBusy(String message, SEPFaultInfo faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public SpcFaultServerBusy(String message, SEPFaultInfo faultInfo, Throwable cause) {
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
