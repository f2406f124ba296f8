// Stand-in for the management server's configuration object TamperProtectionPolicy (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class TamperProtectionPolicy {
    TamperProtection tamperProtection;

    public TamperProtection getOptTamperProtection() {
        return tamperProtection;
    }
}
