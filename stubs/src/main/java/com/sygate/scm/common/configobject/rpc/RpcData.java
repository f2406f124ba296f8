// Stand-in for the management server's RpcData: the named parameters of a server-side query.
package com.sygate.scm.common.configobject.rpc;

import java.util.LinkedHashMap;
import java.util.Map;

public class RpcData {
    private final Map<String, String> parameters = new LinkedHashMap<String, String>();

    public void put(String name, String value) {
        parameters.put(name, value);
    }

    public String get(String name) {
        return parameters.get(name);
    }
}
