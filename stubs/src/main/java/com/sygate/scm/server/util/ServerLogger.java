// Stand-in for the management server's ServerLogger: the server log, the web-service log and the
// audit records, all written through java.util.logging.
package com.sygate.scm.server.util;

import com.sygate.scm.server.util.logging.ServerAdminLogRecord;
import com.sygate.scm.server.util.logging.ServerPolicyLogRecord;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ServerLogger {
    private static final Logger SERVER = Logger.getLogger("scm.server");
    private static final Logger WEB_SERVICE = Logger.getLogger("scm.webservice");
    private static final Logger AUDIT = Logger.getLogger("scm.audit");

    public static void log(Level level, String message) {
        SERVER.log(level, message);
    }

    public static void log(Exception e) {
        SERVER.log(Level.WARNING, e.toString(), e);
    }

    public static void log(ServerAdminLogRecord record) {
        log(record, Level.INFO);
    }

    public static void log(ServerAdminLogRecord record, Level level) {
        AUDIT.log(level, record.toString());
    }

    public static void log(ServerPolicyLogRecord record) {
        AUDIT.log(Level.INFO, record.toString());
    }

    /** The level the web-services log writes from. */
    public static Level getLogLevel() {
        for (Logger logger = WEB_SERVICE; logger != null; logger = logger.getParent()) {
            if (logger.getLevel() != null) {
                return logger.getLevel();
            }
        }
        return Level.INFO;
    }

    public static void webServiceLog(Level level, String message) {
        WEB_SERVICE.log(level, message);
    }

    public static void webServiceLog(Throwable t) {
        WEB_SERVICE.log(Level.FINE, t.toString(), t);
    }
}
