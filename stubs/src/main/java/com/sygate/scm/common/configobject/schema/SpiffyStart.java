// Stand-in for the management server's configuration object SpiffyStart (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class SpiffyStart {
    Boolean enabled;

    public Boolean getOptEnabled() {
        return enabled;
    }
}
