/*
 * Checked exception that carries an SEPFaultInfo named PageSizeInsufficient plus a public
 * newPageSize. Its name string is the same one SpcFaultPageSizeInsufficient uses.
 */
package com.lanretro.spc.ws.util.returns;

import com.lanretro.spc.ws.util.LogUtil;

public class PageSizeInsufficientFault extends Exception {

	private static final long serialVersionUID = 1L;
	private SEPFaultInfo faultInfo;
	/**
	 * No constructor here sets this field, so it stays 0 unless a caller assigns it.
	 */
	public long newPageSize;
	
	public PageSizeInsufficientFault() {
		super();
	}
	
	public PageSizeInsufficientFault(String sMsgKey) 
	{
		super(LogUtil.getDescriptionMsgEnglish(sMsgKey));
		faultInfo = new SEPFaultInfo(SEPFaultInfo.FAULTNAME_PAGESIZEINSUFFICIENT, LogUtil.getDescriptionMsg(sMsgKey));
	}

	public PageSizeInsufficientFault(String message, SEPFaultInfo faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public PageSizeInsufficientFault(String message, SEPFaultInfo faultInfo, Throwable cause) {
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
