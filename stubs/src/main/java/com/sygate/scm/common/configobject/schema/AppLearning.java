// Stand-in for the management server's configuration object AppLearning (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class AppLearning {
    Boolean enable;

    public Boolean getOptEnable() {
        return enable;
    }

    /** Application learning is off unless the configuration turns it on. */
    public Boolean getDefEnable() {
        return Boolean.FALSE;
    }
}
