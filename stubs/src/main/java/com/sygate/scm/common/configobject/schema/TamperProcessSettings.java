// Stand-in for the management server's configuration object TamperProcessSettings (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class TamperProcessSettings {
    TamperProtectionSettings tamperProtectionSettings;

    public TamperProtectionSettings getOptTamperProtectionSettings() {
        return tamperProtectionSettings;
    }
}
