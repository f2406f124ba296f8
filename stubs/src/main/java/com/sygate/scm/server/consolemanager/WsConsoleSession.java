// Stand-in for the management server's WsConsoleSession: a console session for a web-service
// caller, who is known by the credential of the web-service session.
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
