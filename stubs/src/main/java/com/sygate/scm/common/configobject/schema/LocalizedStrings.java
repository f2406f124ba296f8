// Stand-in for the management server's configuration object LocalizedStrings (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class LocalizedStrings {
    String displayName;

    public String getOptDisplayName() {
        return displayName;
    }
}
