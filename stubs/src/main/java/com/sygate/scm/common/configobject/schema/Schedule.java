// Stand-in for the management server's configuration object Schedule (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class Schedule {
    Boolean enable;

    public Boolean getOptEnable() {
        return enable;
    }
}
