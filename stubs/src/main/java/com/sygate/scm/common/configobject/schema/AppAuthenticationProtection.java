// Stand-in for the management server's configuration object AppAuthenticationProtection (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class AppAuthenticationProtection {
    Boolean enable;
    String action;

    public Boolean getOptEnable() {
        return enable;
    }

    public String getActionValue() {
        return action;
    }
}
