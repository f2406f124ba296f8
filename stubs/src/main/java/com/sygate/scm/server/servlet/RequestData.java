// Stand-in for the management server's RequestData: the parameters of a console request.
package com.sygate.scm.server.servlet;

import java.util.HashMap;

public class RequestData extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;
    private String remoteIP;
    private final HashMap<String, String[]> lists = new HashMap<String, String[]>();

    public void setRemoteIP(String remoteIP) {
        this.remoteIP = remoteIP;
    }

    public String getRemoteIP() {
        return remoteIP;
    }

    /** A parameter that is a list of strings. */
    public void put(String name, String[] values) {
        lists.put(name, values);
    }

    public String[] getValues(String name) {
        return lists.get(name);
    }
}
