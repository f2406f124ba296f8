/*
 * Checked exception matched to the SpcFaultRegistration fault. It carries a message, an optional
 * cause and the fault detail object, which callers read back through getFaultInfo to see what the
 * service reported.
 */
package com.lanretro.schemas.spc.spcregistration.service;

import javax.xml.ws.WebFault;

@WebFault(name = "SpcFaultRegistration", targetNamespace = "http://schemas.lanretro.com/SPC/")
public class RegistrationFault extends Exception {
    
    private com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultRegistration faultInfo;

    public RegistrationFault(String message, com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultRegistration faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Keeps the cause as well, so stack traces show the underlying error.
     */
    public RegistrationFault(String message, com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultRegistration faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultRegistration getFaultInfo() {
        return this.faultInfo;
    }
}
