package com.Lanretro.SymDiag.IpcClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

/**
 * The IpcCmd class is an abstract class that any IpcCmd will derived from.
 * The class will wrap the IpcPacket json command and format the object T to the command
 * Derived class will have to implement the run method to execute the command (Not to be confused with Thread).
 * @param <T> - Type for the command that IpcPacket json will need to convert to calling JDBC code.  (JdbcSettings)
 */
public abstract class IpcCmd<T> implements IIpcCmd,Runnable {

    // Will be implemented by derived class to execute the command for IpcPacket
    protected abstract void onRun();

    // Current IpcPacket command
    protected T Cmd;

    // Session Id for command
    public int SessionId;

    // IpcPacket data
    private String _Data;

    // Thread run method
    @Override
    public void run() {
        // Runs on the thread started by IpcCmds.run, so each command executes apart from the input
        // thread.
        onRun();
    }

    // Set the session id for the command
    @Override
    public void setSessionId(int sessionId) {
        this.SessionId = sessionId;
    }

    // Set packet data
    @Override
    public void setData(String data) {
        // setData must be called before setCmd; a null value here throws at trim.
        this._Data = data.trim();
    }

    /**
     * When sending a command back to IpcServer the the class has an object to command to send back.
     * Then the use IpcCmd<T>
     * @param data Data for IpcPacket
     * @param dataType Type of IpcPacket data being sent.
     */
    public void send(Object data, String dataType) {
        send(IpcPacket.CmdType.Command, data, dataType);
    }

    // Used to catch exceptions on onRun and then return the exception to IpcServer
    public void send(Exception ex) {
        send(IpcPacket.CmdType.Exception, new IpcClientJavaException(ex), "IpcClientJavaException");
    }

    // Method used to set the packet command data to either a J/ODBC command
    protected void setCmd(Class tClass) {
        Gson gson = new GsonBuilder().create();
        // The class given here must match T, because the cast is unchecked.
        this.Cmd = (T) gson.fromJson(this._Data, tClass);
    }

    /**
     * Send a data set back to IpcServer to upload data to SQL server.
     * Send streaming json instead of serialing one.
     * @param data dataset to be sent back to IpcServer.
     * @throws IOException IO Exception
     */
    public void send(IStreamingDataSet data) throws IOException {
        IpcPacket packet = new IpcPacket();
        packet.Cmd = IpcPacket.CmdType.Command;
        packet.SessionId = SessionId;
        packet.DataType = data.dataType();
        packet.IsDataJsonString = true;
        packet.sendStreamingJson(data);
    }

    /**
     * Method used to build any IpcPacket that will be sent back to IpcServer
     * Must only be called when serializing data to IpcServer
     * @param cmdType Command type
     * @param data Data for command
     * @param dataType Type of data
     */
    private void send(IpcPacket.CmdType cmdType, Object data, String dataType) {
        // Write JDBC data back to IpcServer
        // Serialize the data object to json if needed
        Gson gson = new GsonBuilder().create();

        IpcClient.logToFile("IpcCmd.send", IpcCmds.EntryType.Info, "Starting json conversion", SessionId);
        // Start time for the serialization timing logged below.
        Long timeInMs = new Long(System.currentTimeMillis());

        String json = gson.toJson(data);

        IpcClient.logToFile("IpcCmd.send", IpcCmds.EntryType.Info, "Time to gson.toJson (ms): " + (System.currentTimeMillis() - timeInMs), SessionId);

        sendJsonString(cmdType, json, dataType);
    }

    /**
     * Send a json string back to IpcServer
     * @param cmd  Ipc Command type
     * @param jsonString json data string
     * @param dataType Type of IpcPacket command
     */
    private void sendJsonString(IpcPacket.CmdType cmd, String jsonString, String dataType) {
        // We need to send the actual data
        IpcPacket packet = new IpcPacket();
        packet.Cmd = cmd;
        packet.SessionId = SessionId;
        packet.Data = jsonString;
        packet.DataType = dataType;
        packet.IsDataJsonString = true;

        // Send packet
        packet.send();
    }
}
