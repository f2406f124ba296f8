/*
 * Checked exception bound by @WebFault to the SpcFaultServerBusy fault element. It carries the
 * fault detail bean alongside the message and an optional cause.
 */
package com.lanretro.schemas.spc.spcdiscovery.service;

import com.lanretro.schemas.spc.spcdiscovery.messages.faults.SpcFaultServerBusy;

import javax.xml.ws.WebFault;

@WebFault(name="SpcFaultServerBusy", targetNamespace="http://schemas.lanretro.com/SPC/")
public class ServerBusyFault extends Exception {
	
	/**
	 * The detail bean is whatever the constructor received, so it may be null. Read it after
	 * catching the exception to get the fault name and description.
	 */
	private SpcFaultServerBusy faultInfo;
	
	public ServerBusyFault(String message, SpcFaultServerBusy faultInfo)
	{
	  super(message);
	  this.faultInfo = faultInfo;
	}
	
	public ServerBusyFault(String message, SpcFaultServerBusy faultInfo, Throwable cause)
	{
		super(message, cause);
		this.faultInfo = faultInfo;
	}
	
	/**
	 * 
	 * @return
	 *        returns faultInfo of type {@link SpcFaultServerBusy}
	 */
	public SpcFaultServerBusy getFaultInfo() {
		return this.faultInfo;
	}

}
