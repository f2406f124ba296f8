// Stand-in for the management server's configuration object AppUpload (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class AppUpload {
    Boolean enable;

    public Boolean getOptEnable() {
        return enable;
    }

    public Boolean getDefEnable() {
        return Boolean.FALSE;
    }
}
