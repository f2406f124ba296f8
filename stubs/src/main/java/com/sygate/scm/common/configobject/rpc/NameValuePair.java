// Stand-in for the management server's NameValuePair: one name and its value in a console reply.
package com.sygate.scm.common.configobject.rpc;

import com.sygate.scm.common.configobject.AbstractSchema;

public class NameValuePair extends AbstractSchema {
    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getOptValue() {
        return value;
    }
}
