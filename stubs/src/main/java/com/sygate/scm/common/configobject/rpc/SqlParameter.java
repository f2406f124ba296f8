// Stand-in for the management server's SqlParameter: one value of a server-side query, bound by position.
package com.sygate.scm.common.configobject.rpc;

public class SqlParameter {
    private final String value;

    public SqlParameter(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
