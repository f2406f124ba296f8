/*
 * Checked exception that JAX-WS maps to and from the SpcFaultServerBusy SOAP fault: the message
 * becomes the exception text, and getFaultInfo supplies the fault body.
 */
package com.lanretro.schemas.spc.spcapplication.service;

import com.lanretro.schemas.spc.spcapplication.messages.faults.SpcFaultServerBusy;

import javax.xml.ws.WebFault;

@WebFault(name = "SpcFaultServerBusy", targetNamespace = "http://schemas.lanretro.com/SPC/")
public class ServerBusyFault
    extends Exception
{

    /**
     * Stored as passed, with no copy or null check; JAX-WS reads it back through getFaultInfo for
     * the fault detail.
     */
    private SpcFaultServerBusy faultInfo;

    public ServerBusyFault(String message, SpcFaultServerBusy faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public ServerBusyFault(String message, SpcFaultServerBusy faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public SpcFaultServerBusy getFaultInfo() {
        return faultInfo;
    }

}
