// Stand-in for the management server's WsConsoleSession: the console session of an administrator
// logged on to the web services, handed to the console request handlers.
package com.sygate.scm.server.consolemanager;

public class WsConsoleSession {
    private final AdminCredential credential;

    public WsConsoleSession(AdminCredential credential) {
        this.credential = credential;
    }

    public AdminCredential getAdminCredential() {
        return credential;
    }
}
