/*
 * Checked exception that JAX-WS maps to and from the SpcFaultInvalidCertificate SOAP fault: the
 * message becomes the exception text, and getFaultInfo supplies the fault body.
 */
package com.lanretro.schemas.spc.spcapplication.service;

import com.lanretro.schemas.spc.spcapplication.messages.faults.SpcFaultInvalidCertificate;

import javax.xml.ws.WebFault;

@WebFault(name = "SpcFaultInvalidCertificate", targetNamespace = "http://schemas.lanretro.com/SPC/")
public class InvalidCertificateFault
    extends Exception
{

    /**
     * Stored exactly as passed, with no copy or null check; JAX-WS reads it back through
     * getFaultInfo to build or expose the fault detail.
     */
    private SpcFaultInvalidCertificate faultInfo;

    public InvalidCertificateFault(String message, SpcFaultInvalidCertificate faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public InvalidCertificateFault(String message, SpcFaultInvalidCertificate faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public SpcFaultInvalidCertificate getFaultInfo() {
        return faultInfo;
    }

}
