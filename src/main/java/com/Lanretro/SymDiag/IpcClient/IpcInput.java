package com.Lanretro.SymDiag.IpcClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;

/**
 * Class used by the Java IpcClient to handle any input (Standard In) from IpcServer.
 */
public class IpcInput implements Runnable {
    private IpcClient _IpcClient;
    private JsonString _JsonString;

    // Used to control the infinite loop
    private volatile boolean isRunning = true;

    public IpcInput(IpcClient ipcClient) {
        _IpcClient = ipcClient;
    }

    @Override
    public void run() {

        // Used for standard in to read
        BufferedReader bufferRead = new BufferedReader(new InputStreamReader(System.in));

        _JsonString = new JsonString();

        while (isRunning) {
            try {
                // Only process if standard in is not empty
                if (bufferRead.ready()) {
                    // Try to read the current contents
                    char cbuf[] = new char[200];
                    int readCnt;
                    if ((readCnt = bufferRead.read(cbuf, 0, 200)) != -1) {
                        for (int i=0; i<readCnt; i++) {
                            // A single read may contain the end of one command and the start of
                            // the next, so the accumulator is replaced right after each completed
                            // object.
                            if (_JsonString.append(cbuf[i])) {
                                // Input string is in json format
                                // Tell the IpcClient to process it
                                _IpcClient.ReceivedIpcCommand(_JsonString.toString());
                                _JsonString = new JsonString();
                            }
                        }
                    }
                }

                // Sleep the thread for 100ms
                // The standard in uses a character buffer to read data and none of the character stream input objects
                // use a monitor or lock to indicate data availability, so we must poll.
                Thread.sleep(100);
            }
            catch (InterruptedIOException e) {
                // Update to indicate that the thread is no longer running
                isRunning = false;
                IpcClient.logToFile("IpcInput.run.InterruptedIOException", IpcCmds.EntryType.Exception, e.getMessage(), -1);
            }
            catch (Exception e) {
                IpcClient.logToFile("IpcInput.run.Exception", IpcCmds.EntryType.Exception, e.getMessage(), -1);
            }
        }
    }

    // Stop the thread from running
    public void Stop() {
        IpcClient.logToFile("IpcInput.Stop", IpcCmds.EntryType.Info, "Stopping...", -1);
        // The input thread notices this within one 100 ms poll, since ready() never blocks.
        isRunning = false;
    }
}
