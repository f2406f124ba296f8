package com.Lanretro.SymDiag.IpcClient;

/**
 * Class used to wait on an ack from IpcServer for a JDBC query
 */
public class IpcAck {
    /**
     * Polled by waitForDone without holding the monitor; the 100 ms timed wait bounds how late a
     * missed notify is seen.
     */
    private boolean isDone;

    /**
     * When the ack from the IpcServer was received call the done method to allow the thread to continue.
     */
    public void done() {
        // Set before notify so a woken waiter sees the flag and leaves the loop.
        isDone = true;
        synchronized (this) {
            notify();
        }
    }

    /**
     * Method used to wait for an ack
     */
    public void waitForDone() {
        // Loop and check if the thread is done
        while (!isDone) {
            try {
                synchronized (this) {
                    // Wait for 100 ms
                    wait(100);
                }
            }
            catch (InterruptedException ex) {
                // Ignore interrupted exception
            }
        }
    }
}
