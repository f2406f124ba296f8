/*
 * Checked exception that JAX-WS maps to and from the SpcFaultPageHandleInvalid SOAP fault: the
 * message becomes the exception text, and getFaultInfo supplies the fault body.
 */
package com.lanretro.schemas.spc.spcapplication.service;

import com.lanretro.schemas.spc.spcapplication.messages.faults.SpcFaultPageHandleInvalid;

import javax.xml.ws.WebFault;

@WebFault(name = "SpcFaultPageHandleInvalid", targetNamespace = "http://schemas.lanretro.com/SPC/")
public class PageHandleInvalidFault
    extends Exception
{

    /**
     * Stored exactly as passed, with no copy or null check; JAX-WS reads it back through
     * getFaultInfo to build or expose the fault detail.
     */
    private SpcFaultPageHandleInvalid faultInfo;

    public PageHandleInvalidFault(String message, SpcFaultPageHandleInvalid faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public PageHandleInvalidFault(String message, SpcFaultPageHandleInvalid faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public SpcFaultPageHandleInvalid getFaultInfo() {
        return faultInfo;
    }

}
