/*
 * Checked exception that the JAX-WS runtime maps to and from the SOAP fault
 * SpcFaultInvalidArgument. The readable text goes to the Exception message, and the typed fault
 * detail is kept beside it and returned by getFaultInfo.
 */
package com.lanretro.schemas.spc.spcregistration.service;

import javax.xml.ws.WebFault;

@WebFault(name = "SpcFaultInvalidArgument", targetNamespace = "http://schemas.lanretro.com/SPC/")
public class InvalidArgumentFault extends Exception {
    
    private com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultInvalidArgument faultInfo;

    public InvalidArgumentFault(String message, com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultInvalidArgument faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Same as the two-argument form, but it also keeps a cause for exception chaining.
     */
    public InvalidArgumentFault(String message, com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultInvalidArgument faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultInvalidArgument getFaultInfo() {
        return this.faultInfo;
    }
}
