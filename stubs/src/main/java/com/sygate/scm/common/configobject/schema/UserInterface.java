// Stand-in for the management server's configuration object UserInterface (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class UserInterface {
    String mode;

    public String getOptModeValue() {
        return mode;
    }
}
