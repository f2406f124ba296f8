// Stand-in for the management server's RequestData: the parameters of a console request.
package com.sygate.scm.server.servlet;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class RequestData extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;
    private final HashMap<String, String[]> lists = new HashMap<String, String[]>();

    /** The caller's address: the stand-in keeps no audit of it. */
    public void setRemoteIP(String remoteIP) {
    }

    /** A parameter that is a list of strings. */
    public void put(String name, String[] values) {
        lists.put(name, values);
    }

    public String[] getValues(String name) {
        return lists.get(name);
    }

    /** Content sent as bytes (a configuration object's XML) travels as its UTF-8 text. */
    public String put(String key, byte[] value) {
        return put(key, new String(value, StandardCharsets.UTF_8));
    }
}
