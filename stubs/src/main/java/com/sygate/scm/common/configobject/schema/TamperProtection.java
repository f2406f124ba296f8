// Stand-in for the management server's configuration object TamperProtection (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class TamperProtection {
    Boolean enableTP;
    TamperProcessSettings tamperProcessSettings;

    public Boolean getOptEnableTP() {
        return enableTP;
    }

    public Boolean getDefEnableTP() {
        return Boolean.TRUE;
    }

    public TamperProcessSettings getOptTamperProcessSettings() {
        return tamperProcessSettings;
    }
}
