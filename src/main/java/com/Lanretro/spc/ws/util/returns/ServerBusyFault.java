/*
 * Checked exception that carries an SEPFaultInfo named ServerBusy, the same name
 * SpcFaultServerBusy uses. The info is filled from a message key or supplied by the caller.
 */
package com.lanretro.spc.ws.util.returns;

import com.lanretro.spc.ws.util.LogUtil;

public class ServerBusyFault extends Exception {

	private static final long serialVersionUID = 1L;
	private SEPFaultInfo faultInfo;
	
	public ServerBusyFault() {
		super();
	}
	
	public ServerBusyFault(String sMsgKey) 
	{
		super(LogUtil.getDescriptionMsgEnglish(sMsgKey));
		faultInfo = new SEPFaultInfo(SEPFaultInfo.FAULTNAME_SERVERBUSY, LogUtil.getDescriptionMsg(sMsgKey));
	}

	public ServerBusyFault(String message, SEPFaultInfo faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public ServerBusyFault(String message, SEPFaultInfo faultInfo, Throwable cause) {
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
