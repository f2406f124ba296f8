/*
 * Checked exception that JAX-WS maps to and from the SpcFaultInvalidCredentials SOAP fault: the
 * message becomes the exception text, and getFaultInfo supplies the fault body.
 */
package com.lanretro.schemas.spc.spcapplication.service;

import com.lanretro.schemas.spc.spcapplication.messages.faults.SpcFaultInvalidCredentials;

import javax.xml.ws.WebFault;

@WebFault(name = "SpcFaultInvalidCredentials", targetNamespace = "http://schemas.lanretro.com/SPC/")
public class InvalidCredentialsFault
    extends Exception
{

    /**
     * Stored exactly as passed, with no copy or null check; JAX-WS reads it back through
     * getFaultInfo to build or expose the fault detail.
     */
    private SpcFaultInvalidCredentials faultInfo;

    public InvalidCredentialsFault(String message, SpcFaultInvalidCredentials faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public InvalidCredentialsFault(String message, SpcFaultInvalidCredentials faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public SpcFaultInvalidCredentials getFaultInfo() {
        return faultInfo;
    }

}
