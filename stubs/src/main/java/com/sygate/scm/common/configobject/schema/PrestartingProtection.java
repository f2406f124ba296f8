// Stand-in for the management server's configuration object PrestartingProtection (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class PrestartingProtection {
    Boolean enable;
    Boolean allowInitTraffic;

    public Boolean getOptEnable() {
        return enable;
    }

    public Boolean getDefEnable() {
        return Boolean.FALSE;
    }

    public Boolean getOptAllowInitTraffic() {
        return allowInitTraffic;
    }
}
