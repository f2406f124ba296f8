// Stand-in for the management server's WsConsoleSession: a console session for a request that a web
// service makes in-process on behalf of a logged-on administrator.
package com.sygate.scm.server.consolemanager;

public class WsConsoleSession {
    private final AdminCredential credential;

    public WsConsoleSession(AdminCredential credential) {
        this.credential = credential;
    }

    public AdminCredential getCredential() {
        return credential;
    }
}
