/*
 * Checked exception bound to the same SpcFaultInvalidCertificate fault element as
 * InvalidCertificateFault, but this is the class UnregisterSpcServer declares. It holds a message,
 * an optional cause and the typed fault detail.
 */
package com.lanretro.schemas.spc.spcregistration.service;

import javax.xml.ws.WebFault;

@WebFault(name = "SpcFaultInvalidCertificate", targetNamespace = "http://schemas.lanretro.com/SPC/")
public class SpcRegistrationUnregisterSpcServerSpcFaultInvalidCertificateFaultFaultMessage extends Exception {
    
    /**
     * Named differently from the faultInfo fields of the sibling classes, but getFaultInfo returns
     * it the same way, so callers never need the field name.
     */
    private com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultInvalidCertificate spcFaultInvalidCertificateFault;

    public SpcRegistrationUnregisterSpcServerSpcFaultInvalidCertificateFaultFaultMessage(String message, com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultInvalidCertificate spcFaultInvalidCertificateFault) {
        super(message);
        this.spcFaultInvalidCertificateFault = spcFaultInvalidCertificateFault;
    }

    public SpcRegistrationUnregisterSpcServerSpcFaultInvalidCertificateFaultFaultMessage(String message, com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultInvalidCertificate spcFaultInvalidCertificateFault, Throwable cause) {
        super(message, cause);
        this.spcFaultInvalidCertificateFault = spcFaultInvalidCertificateFault;
    }

    public com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultInvalidCertificate getFaultInfo() {
        return this.spcFaultInvalidCertificateFault;
    }
}
