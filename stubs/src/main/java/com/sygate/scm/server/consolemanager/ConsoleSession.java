// Stand-in for the management server's ConsoleSession: the console's view of an HTTP session.
package com.sygate.scm.server.consolemanager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ConsoleSession {
    private final HttpServletRequest request;

    public ConsoleSession(HttpServletRequest request) {
        this.request = request;
    }

    public HttpSession getHttpSession() {
        return request.getSession();
    }
}
