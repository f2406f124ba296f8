// Stand-in for the management server's RequestHandlerCache. The stand-in keeps no request handlers
// per administrator, so logging one off only leaves a log line.
package com.sygate.scm.server.consolemanager;

import com.sygate.scm.server.util.ServerLogger;
import com.sygate.scm.util.GUID;

import java.util.logging.Level;

public class RequestHandlerCache {
    private static final RequestHandlerCache INSTANCE = new RequestHandlerCache();

    public static RequestHandlerCache getInstance() {
        return INSTANCE;
    }

    public void logOff(GUID domainId, GUID adminId) {
        ServerLogger.log(Level.FINE, "Log off " + adminId + " in domain " + domainId);
    }
}
