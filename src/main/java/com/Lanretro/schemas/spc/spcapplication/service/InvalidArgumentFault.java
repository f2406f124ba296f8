/*
 * Checked exception that JAX-WS maps to and from the SpcFaultInvalidArgument SOAP fault: the
 * message becomes the exception text, and getFaultInfo supplies the fault body.
 */
package com.lanretro.schemas.spc.spcapplication.service;

import com.lanretro.schemas.spc.spcapplication.messages.faults.SpcFaultInvalidArgument;

import javax.xml.ws.WebFault;

@WebFault(name = "SpcFaultInvalidArgument", targetNamespace = "http://schemas.lanretro.com/SPC/")
public class InvalidArgumentFault
    extends Exception
{

    /**
     * Stored exactly as passed, with no copy or null check; JAX-WS reads it back through
     * getFaultInfo to build or expose the fault detail.
     */
    private SpcFaultInvalidArgument faultInfo;

    public InvalidArgumentFault(String message, SpcFaultInvalidArgument faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public InvalidArgumentFault(String message, SpcFaultInvalidArgument faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public SpcFaultInvalidArgument getFaultInfo() {
        return faultInfo;
    }

}
