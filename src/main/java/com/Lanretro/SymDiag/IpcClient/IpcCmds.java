package com.Lanretro.SymDiag.IpcClient;

import java.util.HashMap;

public class IpcCmds {

    public enum EntryType { Error, Exception, Info, Enter, Exit }

    //Map containing the different command
    private static HashMap<String, String> _IpcCmdMap = new HashMap<String, String>() {{
        // Keys are packet DataType values; values are class names loaded by reflection, and each
        // class needs a no-argument constructor and must implement both IIpcCmd and Runnable.
        put("JbcCmd", "com.Lanretro.SymDiag.IpcClient.JbcCmd");
    }};

    /**
     * Run the IpcPacket json command received from IpcInput
     * @param ipcPacket - json command for IpcServer
     * @return true if command was parse successfully
     */
    public static boolean run(IpcPacket ipcPacket) {
        // First get the class string name executable class
        String className = _IpcCmdMap.get(ipcPacket.DataType);
        // An unknown DataType gets no reply; it is only logged.
        if (className == null) {
            IpcClient.logToFile("IpcCmds.run", EntryType.Error, "className is null", ipcPacket.SessionId);
            return false;
        }

        try {
            // Create an instance of the class
            Class c = Class.forName(className);
            Object obj = c.newInstance();

            ((IIpcCmd)obj).setSessionId(ipcPacket.SessionId);
            ((IIpcCmd)obj).setData(ipcPacket.Data.toString());
            // Each command gets its own thread, so commands for different sessions can run
            // concurrently.
            new Thread((Runnable)obj).start();
            return true;
        }
        catch (Exception ex) {
            IpcClient.logToFile("IpcCmds.run", EntryType.Exception, ex.getMessage(), ipcPacket.SessionId);
        }
        return false;
    }
}
