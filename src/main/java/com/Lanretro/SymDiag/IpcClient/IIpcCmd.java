package com.Lanretro.SymDiag.IpcClient;

/**
 * Interface that needs to be implemented for a IpcCmd
 *
 */
public interface IIpcCmd {

    /**
     * Set the Session Id
     * @param sessionId - Session Id
     */
    public void setSessionId(int sessionId);

    /**
     * Set the data for the command
     * @param data - Data for the command
     */
    public void setData(String data);
}
