/*
 * Checked exception that carries an SEPFaultInfo named AdminSelfDelete along with its message. The
 * key constructor fills both by looking the key up twice through LogUtil, and the other
 * constructors take them ready-made. After the no-argument constructor, getFaultInfo returns null
 * until setFaultInfo is called.
 */
package com.lanretro.spc.ws.util.returns;

import com.lanretro.spc.ws.util.LogUtil;

public class AdminSelfDeleteFault extends Exception {

	private static final long serialVersionUID = 1L;
	private SEPFaultInfo faultInfo;
	
	public AdminSelfDeleteFault() {
		super();
	}
	
	public AdminSelfDeleteFault(String sMsgKey) 
	{
		super(LogUtil.getDescriptionMsgEnglish(sMsgKey));
		faultInfo = new SEPFaultInfo(SEPFaultInfo.FAULTNAME_ADMINSELFDELETE, LogUtil.getDescriptionMsg(sMsgKey));
	}

	public AdminSelfDeleteFault(String message, SEPFaultInfo faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public AdminSelfDeleteFault(String message, SEPFaultInfo faultInfo, Throwable cause) {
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
