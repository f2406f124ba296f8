// Stand-in for the management server's configuration object ComputerLockdownProtection (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class ComputerLockdownProtection {
    Boolean enable;
    String mode;

    public Boolean getOptEnable() {
        return enable;
    }

    public Boolean getDefEnable() {
        return Boolean.FALSE;
    }

    public String getOptModeValue() {
        return mode;
    }
}
