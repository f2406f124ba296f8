package com.Lanretro.SymDiag.IpcClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Packet command for communication between IpciClient and IpcServer
 *
 * @remark Uses SerializedName for explicit mapping of IpcPacket.Cmd
 */
public class IpcPacket {
    private static final Object lock = new Object();

    /**
     * The 1 MiB buffer holds large payloads until the flush in sendSync pushes them to the server.
     */
    private static BufferedWriter log = new BufferedWriter(new OutputStreamWriter(System.out, Charset.forName("UTF-8").newEncoder()), 1048576);


    public enum CmdType {
        /**
         * These numeric names form the wire protocol and must match the server's values;
         * reordering the constants is harmless, but changing a name breaks it.
         */
        @SerializedName("0") KeepAlive,
        @SerializedName("1") Command,
        @SerializedName("2") Cancel,
        @SerializedName("3") Exception,
        @SerializedName("4") Shutdown,
        @SerializedName("5") Started,
        @SerializedName("6") Timeout,
        @SerializedName("7") DataSize,
        @SerializedName("8") Ack
    };

    // Main command cmd type
    public CmdType Cmd;

    // Session Id used for mapping between IpcServer and IpcClient
    public int SessionId;

    // Data contect based on object T
    public String Data;

    // Is Data represents a json string
    public boolean IsDataJsonString;

    // data type
    public String DataType;

    // data cmd
    public CmdType DataCmd;


    /**
     * Send the json string over standard out to IpcServer
     */
    public void send() {
        if (this.IsDataJsonString)
            sendJsonData();
        else
            sendNoJsonData(false);

    }

    /**
     * Send json data to IpcServer.  Send the size of the json data than the actual data.
     */
    private void sendJsonData() {
        // Get the size of the json data
        int jsonSize = utf8Length(this.Data);

        // The size header goes first and waits for an ack, so the server knows how many bytes
        // follow before the payload is written.
        IpcPacket packet = new IpcPacket();
        packet.SessionId = this.SessionId;
        packet.Cmd = CmdType.DataSize;
        packet.Data = Integer.toString(jsonSize);
        packet.DataType = this.DataType;
        packet.DataCmd = this.Cmd;

        synchronized (lock) {
            packet.sendNoJsonData(true);

            // Now send the original data
            sendSync(this.Data, false);
        }
    }

    /**
     * Send the streaming json string over standard out to IpcServer
     * @param data Dataset to serialize over using stream
     */
    public void sendStreamingJson(IStreamingDataSet data) throws IOException {
            IpcPacket packet = new IpcPacket();
            packet.SessionId = this.SessionId;
            packet.Cmd = CmdType.DataSize;
            // For streaming, the size is not known in advance, so Data is left empty.
            packet.Data = "";
            packet.DataType = this.DataType;
            packet.DataCmd = this.Cmd;

            // Send the size packet with ack, then the streaming data
            synchronized (lock) {
                packet.sendNoJsonData(true);
                sendSync(data);
            }
    }

    /**
     * Send a Ipc packet
     * @param sendWithAck used for mapping a RPC call
     */
    private void sendNoJsonData(boolean sendWithAck) {
        try {
            String json;
            {
                // Convert java packet to json string
                Gson gson = new GsonBuilder().create();

                IpcClient.logToFile("IpcPacket.sendNoJsonData", IpcCmds.EntryType.Info, "Starting json conversion", this.SessionId);
                Long timeInMs = new Long(System.currentTimeMillis());

                json = gson.toJson(this);

                IpcClient.logToFile("IpcPacket.sendNoJsonData", IpcCmds.EntryType.Info, "Time to gson.toJson (ms): " + (System.currentTimeMillis() - timeInMs), this.SessionId);
            }

            sendSync(json, sendWithAck);
        }
        catch (Exception e) {
            IpcClient.logToFile("IpcPacket.send()", IpcCmds.EntryType.Exception, e.getMessage(), this.SessionId);
        }
    }

    /**
     * Get the actual byte count for the count string.
     * The byte count will not be equals to value from String.length
     * when there are unicode characters
     *
     * @param str String to measure
     * @return Number of UTF-8 bytes
     */
    private int utf8Length(String str) {
        int size = 0;
        try {
            // Counts bytes, not chars: "é" is 1 char but 2 UTF-8 bytes, and the header must match
            // what is written to stdout.
            size = str.getBytes("UTF-8").length;
        }
        catch (UnsupportedEncodingException ex) {
            size = str.length();
        }
        return size;
    }

    /**
     * Send a synchronize ipc packet command
     * @param jsonString json command
     * @param sendWithAck send with ack
     */
    private void sendSync(String jsonString, boolean sendWithAck) {
        try { // start of sync lock

            // One lock across all sessions keeps a header and its payload from interleaving with
            // another thread's output.
            synchronized(lock) {
                IpcAck ipcAck = null;

                // The ack is registered before writing so a fast reply cannot arrive before its
                // waiter exists.
                if (sendWithAck) {
                    ipcAck = new IpcAck();
                    // Add lock to wait thread
                    IpcClient.addAck(this.SessionId, ipcAck);
                }

                IpcClient.logToFile("IpcPacket.sendSync", IpcCmds.EntryType.Info, "Sending IpcPacket to IpcServer of size: " + jsonString.length(), this.SessionId);
                Long timeInMs = new Long(System.currentTimeMillis());

                log.write(jsonString);
                log.flush();

                if (sendWithAck) {
                    IpcClient.logToFile("IpcPacket.sendSync", IpcCmds.EntryType.Info, "Waiting Ack", this.SessionId);
                    if (ipcAck != null) {
                        // Blocks while holding the lock, so every other sender waits until the
                        // server acks.
                        ipcAck.waitForDone();
                    }
                    IpcClient.logToFile("IpcPacket.sendSync", IpcCmds.EntryType.Info, "Received Ack", this.SessionId);
                }

                IpcClient.logToFile("IpcPacket.sendSync", IpcCmds.EntryType.Info, "Time to send IpcPacket to IpcServer (ms): " + (System.currentTimeMillis() - timeInMs), this.SessionId);
            }
        }
        catch (Exception e) {
            IpcClient.logToFile("IpcPacket.sendSync(json)", IpcCmds.EntryType.Exception, e.toString(), this.SessionId);
        }
    }

    /**
     * Send a synchronize ipc packet command
     * @param dataset dataset that will be streaming back to IpcServer
     */
    private void sendSync(IStreamingDataSet dataset) throws IOException {
        try { // start of sync lock

            // Holds the send lock for the whole stream, so no other packet can appear mid-object.
            synchronized(lock) {
                IpcAck ipcAck = null;

                IpcClient.logToFile("IpcPacket.sendSync", IpcCmds.EntryType.Info, "Sending streaming data set to IpcServer", this.SessionId);
                Long timeInMs = new Long(System.currentTimeMillis());

                JsonWriter jw = new JsonWriter(log);
                Gson gson = new GsonBuilder().create();
                jw.beginObject();
                IpcClient.logToFile("IpcPacket.sendSync", IpcCmds.EntryType.Info, "About to call dataset.writeRows", this.SessionId);
                try {
                    dataset.writeRows(jw, gson);
                } finally {
                    // The object is closed even when writing the rows fails, so the server can
                    // still read it before the exception that follows.
                    jw.endObject();

                    // Make sure all data is written
                    jw.flush();
                }

                // Send nop ipcpacket to flush any data
                StringBuilder b = new StringBuilder();
                // 1024 × 16 spaces gives 16,384 characters of padding, sent as a KeepAlive packet
                // after the stream.
                for(int i=0; i<1024; i++)
                    b.append("                ");

                IpcPacket packet  = new IpcPacket();
                packet.SessionId = this.SessionId;
                packet.Cmd = CmdType.KeepAlive;
                packet.Data = b.toString();
                packet.DataType = "Nop";
                packet.DataCmd = CmdType.KeepAlive;
                // This packet has no ack and no size header; it reenters the same lock, which
                // works because Java monitors are reentrant.
                packet.sendNoJsonData(false);

                IpcClient.logToFile("IpcPacket.sendSync", IpcCmds.EntryType.Info, "Time to send and flush IpcPacket to IpcServer (ms): " + (System.currentTimeMillis() - timeInMs), this.SessionId);
            }
        }
        catch (IOException e) {
            // Passed on to the command, which sends it back as an exception packet.
            IpcClient.logToFile("IpcPacket.sendSync(json)", IpcCmds.EntryType.Exception, e.toString(), this.SessionId);
            throw e;
        }
        catch (Exception e) {
            IpcClient.logToFile("IpcPacket.sendSync(json)", IpcCmds.EntryType.Exception, e.toString(), this.SessionId);
        }
    }
}
