// Stand-in for the management server's RequestData: the parameters of a console request.
package com.sygate.scm.server.servlet;

import java.util.HashMap;

public class RequestData extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;
    private String remoteIP;

    public void setRemoteIP(String remoteIP) {
        this.remoteIP = remoteIP;
    }

    public String getRemoteIP() {
        return remoteIP;
    }
}
