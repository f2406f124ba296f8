// Stand-in for the management server's configuration object DirectoryServerIntegration (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import com.sygate.scm.common.configobject.AbstractSchema;

public class DirectoryServerIntegration extends AbstractSchema {
    Boolean enable;
    Integer syncFreq;

    public Boolean getOptEnable() {
        return enable;
    }

    public void setOptEnable(Boolean value) {
        enable = value;
    }

    public Integer getOptSyncFreq() {
        return syncFreq;
    }
}
