/*
 * Checked exception for the SpcFaultServerAlreadyRegistered fault, which registerSpcServer
 * declares. The constructors store the message and the typed fault detail, and getFaultInfo gives
 * that detail back to the code that catches it.
 */
package com.lanretro.schemas.spc.spcregistration.service;

import javax.xml.ws.WebFault;

@WebFault(name = "SpcFaultServerAlreadyRegistered", targetNamespace = "http://schemas.lanretro.com/SPC/")
public class ServerAlreadyRegisteredFault extends Exception {

    /**
     * Holds whatever detail object was passed in, null included, and stays fixed after
     * construction.
     */
    private com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultServerAlreadyRegistered faultInfo;

    public ServerAlreadyRegisteredFault(String message, com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultServerAlreadyRegistered faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public ServerAlreadyRegisteredFault(String message, com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultServerAlreadyRegistered faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public com.lanretro.schemas.spc.spcregistration.messages.faults.SpcFaultServerAlreadyRegistered getFaultInfo() {
        return this.faultInfo;
    }
}
