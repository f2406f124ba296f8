// Stand-in for the management server's configuration object LuServerRegistration (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class LuServerRegistration {
    String moniker;

    public String getMoniker() {
        return moniker;
    }
}
