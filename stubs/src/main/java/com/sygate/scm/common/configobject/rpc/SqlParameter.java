// Stand-in for the management server's SqlParameter: one named value of a server-side query.
package com.sygate.scm.common.configobject.rpc;

public class SqlParameter {
    private final String name;
    private final String value;

    public SqlParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
