/*
 * Separate checked exception for the security fault of getVersionInfoSecure, carrying the same
 * SpcFaultSecurity body as SecurityFault. The two classes are unrelated apart from extending
 * Exception, so a handler for one does not catch the other.
 */
package com.lanretro.schemas.spc.spcapplication.service;

import com.lanretro.schemas.spc.spcapplication.messages.faults.SpcFaultSecurity;

import javax.xml.ws.WebFault;

@WebFault(name = "SpcFaultSecurity", targetNamespace = "http://schemas.lanretro.com/SPC/")
public class SpcApplicationGetVersionInfoSecureSpcFaultSecurityFaultFaultMessage
    extends Exception
{

    /**
     * Stored exactly as passed; JAX-WS reads it through getFaultInfo for the fault detail.
     */
    private SpcFaultSecurity faultInfo;

    public SpcApplicationGetVersionInfoSecureSpcFaultSecurityFaultFaultMessage(String message, SpcFaultSecurity faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public SpcApplicationGetVersionInfoSecureSpcFaultSecurityFaultFaultMessage(String message, SpcFaultSecurity faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public SpcFaultSecurity getFaultInfo() {
        return faultInfo;
    }

}
