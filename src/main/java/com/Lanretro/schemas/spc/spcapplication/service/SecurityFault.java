/*
 * Checked exception that JAX-WS maps to and from the SpcFaultSecurity SOAP fault: the message
 * becomes the exception text, and getFaultInfo supplies the fault body.
 */
package com.lanretro.schemas.spc.spcapplication.service;

import com.lanretro.schemas.spc.spcapplication.messages.faults.SpcFaultSecurity;

import javax.xml.ws.WebFault;

@WebFault(name = "SpcFaultSecurity", targetNamespace = "http://schemas.lanretro.com/SPC/")
public class SecurityFault
    extends Exception
{

    /**
     * Stored as passed, with no copy or null check; JAX-WS reads it back through getFaultInfo for
     * the fault detail.
     */
    private SpcFaultSecurity faultInfo;

    public SecurityFault(String message, SpcFaultSecurity faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public SecurityFault(String message, SpcFaultSecurity faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public SpcFaultSecurity getFaultInfo() {
        return faultInfo;
    }

}
