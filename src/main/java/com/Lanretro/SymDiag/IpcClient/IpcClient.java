package com.Lanretro.SymDiag.IpcClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Main startup for Java IpcClient
 */
public class IpcClient {

    // Path of the debug log file
    private static String debugLog;

    private static Object acksLock = new Object();
    /**
     * Keyed by session id, so a second ack registered for the same session replaces the first
     * waiter.
     */
    private static Map acks = new Hashtable();
    private final Object waitForInput = new Object();
    private IpcInput _IpcInput;

    // Track the last run command of the client.
    private static AtomicLong timeInMs = new AtomicLong(System.currentTimeMillis());
    /**
     * The client ends itself after 1200 s with no received command; the check runs about every 30
     * s, so exit can lag by up to 30 s.
     */
    private static final long timeOutInSecs = 1200L; // 20 mins

    // Used to end the client
    private boolean isRunning = true;

    /**
     * Update the last operation time in milliseconds
     */
    public static void updateLastOperationTime() {
        timeInMs.set(System.currentTimeMillis());
    }

    public static String getDebugLog() {
        return debugLog;
    }

    public static void addAck(int sessionId, IpcAck ipcAck) {
        synchronized (acksLock) {
            acks.put(sessionId, ipcAck);
        }
    }

    public void Run(String[] args) {

        // Logging to file is enabled only when exactly one argument is given.
        if (args.length == 1) {
            debugLog = args [0];
        }
        try {

            // At the start of IpcClient we always perform a log to debug log file
            logToFile("IpcClient.Run", IpcCmds.EntryType.Enter, "Starting", -1);

            // Start handling the standard in for this program
            _IpcInput = new IpcInput(this);
            // Input must be read before sendStarted, because an ack for the started handshake may
            // arrive at once.
            new Thread(_IpcInput).start();

            // Send started cmd back to IpcServer
            sendStarted();

            // Loop and check for the IpcServer has terminated the client
            synchronized (waitForInput) {
                while (isRunning) {
                    // try catch for each loop operation
                    try {
                        // Wait until a message comes in or wake up every 30 sec
                        waitForInput.wait(30000);
                        // If the last operation time was longer than max time we terminate the client
                        long lastTimeInMs = timeInMs.get();
                        // 1000 * 1200 = 1,200,000 ms, computed in long arithmetic because
                        // timeOutInSecs is long.
                        if (System.currentTimeMillis() >= lastTimeInMs + (1000 * timeOutInSecs)) {
                            isRunning = false;
                        }
                    }
                    catch (Exception e) {
                        // Exception occurred
                        logToFile("IpcClient.Run.waitForInput", IpcCmds.EntryType.Exception, e.getMessage(), -1);
                    }
                }
            } // end loop

            // Loop is terminated so try to stop any IpcInput thread.
            _IpcInput.Stop();
        }
        catch (Exception e) {
            // Exception occurred
            logToFile("IpcClient.Run", IpcCmds.EntryType.Exception, e.getMessage(), -1);
        }
        logToFile("IpcClient.Run", IpcCmds.EntryType.Exit, "Exiting", -1);
    }

    // Process the command that the IpcClient has been received.
    // This method is called from a separate thread
    public void ReceivedIpcCommand(String json) {
        try {
            // Update the last operation time
            updateLastOperationTime();

            // Gson will be used to convert the Ipc json command to an IpcPacket
            Gson gson = new GsonBuilder().create();
            // Gson maps the numeric Cmd strings onto CmdType through the SerializedName values in
            // IpcPacket.
            IpcPacket p = gson.fromJson(json.trim(), IpcPacket.class);

            if (p.Cmd == IpcPacket.CmdType.Shutdown) {
                // Received a shutdown to stop the loop
                logToFile("IpcClient.ReceivedIpcCommand", IpcCmds.EntryType.Info, "Received Shutdown", p.SessionId);
                isRunning = false;
            }
            else if (p.Cmd == IpcPacket.CmdType.Command) {
                // Received a standard command process it.
                logToFile("IpcClient.ReceivedIpcCommand", IpcCmds.EntryType.Info, "Received Cmd: " + p.Cmd, p.SessionId);

                // Call the IpcCmds to process the IpcPacket command
                IpcCmds.run(p);
            }
            else if (p.Cmd == IpcPacket.CmdType.Ack) {
                // Received a Ack for upload dataset command
                synchronized (acksLock) {
                    // Only the first ack for a session releases its waiter; later acks for it are
                    // logged as unmapped.
                    if (acks.containsKey(p.SessionId)) {
                        logToFile("IpcClient.ReceivedIpcCommand", IpcCmds.EntryType.Info, "Received mapped Ack Cmd", p.SessionId);
                        // Found the ack lock for the sessionId
                        IpcAck ipcAck = (IpcAck) acks.get(p.SessionId);
                        // Remove the active lock for ack
                        acks.remove(p.SessionId);
                        // Mark lock as done
                        ipcAck.done();
                    }
                    else {
                        logToFile("IpcClient.ReceivedIpcCommand", IpcCmds.EntryType.Error, "Received unmapped Ack Cmd", p.SessionId);
                    }
                }
            }
            else if (p.Cmd == IpcPacket.CmdType.KeepAlive) {
                // Nothing to do beyond logging; the last operation time was already updated above
                logToFile("IpcClient.ReceivedIpcCommand", IpcCmds.EntryType.Info, "Received KeepAlive", p.SessionId);
            }
            else {
                // Do nothing not sure what command it is
                logToFile("IpcClient.ReceivedIpcCommand", IpcCmds.EntryType.Info, "Received unknown Cmd: " + p.Cmd + " json: " + json, p.SessionId);
            }

            // Notify Run loop that we finish processing the IpcServer cmd
            synchronized (waitForInput) {
                // Wakes the Run loop early so a Shutdown is acted on without waiting out the 30 s
                // timeout.
                waitForInput.notify();
            }
        }
        catch (Exception e) {
            // Error occured log unknown json string if is set.
            logToFile("IpcClient.ReceivedIpcCommand", IpcCmds.EntryType.Exception, "json: " + json + ",  "  + e.getMessage(), -1);
        }
    }

    /**
     * Write log messages to log file
     * @param routine Method name
     * @param entryType Type of entry
     * @param error Exception or message
     * @param sessionId Session Id for current message
     */
    public static synchronized void logToFile(String routine, IpcCmds.EntryType entryType, String error, int sessionId) {
        // With no debug log path given, all logging is skipped.
        if (debugLog == null || debugLog.isEmpty()) return;

        try {
            // Opens in append mode for every entry; the synchronized method keeps entries from
            // interleaving.
            FileWriter write = new FileWriter(debugLog, true);
            PrintWriter print = new PrintWriter(write);
            Date now = new Date();
            // Output shape: "mm/dd/yy HH:MM", then tab-separated routine, entry type, message and
            // session id.
            print.printf("%tm/%<td/%<ty %<tH:%<tM\tJava.%s\t%s\t%s\tsessionId: %d\n", now, routine, entryType.name(), error, sessionId);
            print.close();
            write.close();
        }
        catch (IOException e) {}
    }

    /**
     * Send the start command to IpcServer
     */
    private void sendStarted() {
        try {
            logToFile("IpcClient.sendStarted", IpcCmds.EntryType.Info, "Sending Started Ipc Cmd", -1);
            IpcPacket packet = new IpcPacket();
            packet.Cmd = IpcPacket.CmdType.Started;
            packet.send();
        }
        catch (Exception e) {
            logToFile("IpcClient.sendStarted", IpcCmds.EntryType.Exception, e.getMessage(), -1);
        }
    }
}
