package com.Lanretro.SymDiag.IpcClient;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Standard logger for IpcClient
 *
 */
public class IpcLogger {

    private static Logger logger;
    private static FileHandler fh;

    /**
     * Utility function to log information
     *
     * @return Logger
     */
    public static Logger write()
    {
        if (logger == null)
            createLogger();

        return logger;
    }

    /**
     * Create the logger and save it as a static variable
     */
    private static void createLogger() {
        try {
            logger = Logger.getLogger("IpcLogger");
            // Writes to a fixed Windows path; any IOException leaves logger set but without this
            // handler.
            fh = new FileHandler("c:/IpcClient.log");
            logger.addHandler(fh);
            logger.setLevel(Level.ALL);
            fh.setFormatter(new SimpleFormatter());
        }
        catch (IOException e) {
        }
    }
}
