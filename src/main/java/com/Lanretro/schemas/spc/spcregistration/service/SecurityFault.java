/*
 * Checked exception tied to the SpcFaultSecurity fault element. Like the sibling fault classes, it
 * pairs the Exception message with a typed detail object, and getFaultInfo returns that object
 * unchanged.
 */
package com.lanretro.schemas.spc.spcregistration.service;

import javax.xml.ws.WebFault;

@WebFault(name = "SpcFaultSecurity", targetNamespace = "http://schemas.lanretro.com/SPC/")
public class SecurityFault extends Exception {
    
    private com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultSecurity faultInfo;

    public SecurityFault(String message, com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultSecurity faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Variant that also records the cause that triggered it.
     */
    public SecurityFault(String message, com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultSecurity faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultSecurity getFaultInfo() {
        return this.faultInfo;
    }
}
