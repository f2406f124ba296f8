package com.Lanretro.SymDiag.IpcClient;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Class used to send general Java exceptions back to IpcServer
 *
 */
public class IpcClientJavaException {
    public String Exception;
    public String Message;

    /**
     * When sending Java exceptions back to IpcServer create this class.
     * Then use the IpcCmd<T>.send method or IpcPacket.send to send the exception back to IpcServer
     * @param e - Exception
     */
    public IpcClientJavaException(Exception e) {
        // Set the stack trace and message to class
        StringWriter writer = new StringWriter();
        // The full stack trace text travels in Exception, while Message may be null when the
        // exception has none.
        e.printStackTrace(new PrintWriter(writer));
        this.Exception = writer.toString();
        this.Message = e.getMessage();
    }
}
