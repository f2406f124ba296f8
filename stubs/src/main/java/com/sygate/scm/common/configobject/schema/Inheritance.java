// Stand-in for the management server's configuration object Inheritance (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class Inheritance {
    /** The group takes its policies from its parent group. */
    public static final Integer USE_PARENT = Integer.valueOf(1);

    Integer mode;

    public Integer getMode() {
        return mode;
    }

    public String getModeValue() {
        return USE_PARENT.equals(mode) ? "USE_PARENT" : "NO_INHERITANCE";
    }
}
