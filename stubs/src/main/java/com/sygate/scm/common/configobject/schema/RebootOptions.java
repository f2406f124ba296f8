// Stand-in for the management server's configuration object RebootOptions (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class RebootOptions {
    Integer rebootMethod;

    public Integer getOptRebootMethod() {
        return rebootMethod;
    }

    public Integer getDefRebootMethod() {
        return Integer.valueOf(0);
    }
}
