/*
 * Checked exception for the SpcFaultServerBusy fault, which every operation of the registration
 * interface declares. It holds the message and the typed fault detail, and getFaultInfo returns
 * the detail.
 */
package com.lanretro.schemas.spc.spcregistration.service;

import javax.xml.ws.WebFault;

@WebFault(name = "SpcFaultServerBusy", targetNamespace = "http://schemas.lanretro.com/SPC/")
public class ServerBusyFault extends Exception {
    
    private com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultServerBusy faultInfo;

    public ServerBusyFault(String message, com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultServerBusy faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Adds a cause so the original error is kept in the chain.
     */
    public ServerBusyFault(String message, com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultServerBusy faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultServerBusy getFaultInfo() {
        return this.faultInfo;
    }
}
