// Stand-in for the management server's configuration object TamperProtectionSettings (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class TamperProtectionSettings {
    String action;

    public String getDefAction() {
        return "BLOCK";
    }

    public void setOptAction(String action) {
        this.action = action;
    }

    public String getOptActionValue() {
        return action;
    }
}
