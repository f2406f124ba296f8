// Stand-in for the management server's RequestData: the parameters of a console request.
package com.sygate.scm.server.servlet;

import java.util.HashMap;
import java.util.Map;

public class RequestData extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;
    private String remoteIP;
    private final Map<String, byte[]> bytes = new HashMap<String, byte[]>();

    public void setRemoteIP(String remoteIP) {
        this.remoteIP = remoteIP;
    }

    public String getRemoteIP() {
        return remoteIP;
    }

    /** A parameter whose value is binary content (a SemTable's bytes). */
    public void put(String name, byte[] value) {
        bytes.put(name, value);
    }

    public byte[] getBytes(String name) {
        return bytes.get(name);
    }
}
