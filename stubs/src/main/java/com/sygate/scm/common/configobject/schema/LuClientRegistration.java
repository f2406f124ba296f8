// Stand-in for the management server's configuration object LuClientRegistration (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class LuClientRegistration {
    String moniker;

    public String getMoniker() {
        return moniker;
    }
}
