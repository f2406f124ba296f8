/*
 * Checked exception that carries an SEPFaultInfo named PageSizeInsufficient plus a public
 * newPageSize. Its info is built from a message key or supplied by the caller.
 */
package com.lanretro.spc.ws.util.returns;

import com.lanretro.spc.ws.util.LogUtil;

public class SpcFaultPageSizeInsufficient extends Exception {

	private static final long serialVersionUID = 1L;
	private SEPFaultInfo faultInfo;
	/**
	 * Never set by these constructors, so it stays 0 unless a caller assigns it.
	 */
	public long newPageSize;
	
	public SpcFaultPageSizeInsufficient() {
		super();
	}
	
	/**
	 * The message and the description come from separate LogUtil lookups of the same key,
	 * getDescriptionMsgEnglish and getDescriptionMsg.
	 */
	public SpcFaultPageSizeInsufficient(String sMsgKey) 
	{
		super(LogUtil.getDescriptionMsgEnglish(sMsgKey));
		faultInfo = new SEPFaultInfo(SEPFaultInfo.FAULTNAME_PAGESIZEINSUFFICIENT, LogUtil.getDescriptionMsg(sMsgKey));
	}

	public SpcFaultPageSizeInsufficient(String message, SEPFaultInfo faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public SpcFaultPageSizeInsufficient(String message, SEPFaultInfo faultInfo, Throwable cause) {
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
