// Stand-in for the management server's SemTableValue: one cell of a SemTable row.
package com.sygate.scm.common.configobject.table;

public class SemTableValue {
    private final String value;

    public SemTableValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
