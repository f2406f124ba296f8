// Stand-in for the management server's configuration object SemServerState (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import com.sygate.scm.common.configobject.TopLevelObject;

public class SemServerState extends TopLevelObject {
    String semServerProductVersion;
    SystemInfo systemInfo;

    public String getOptSemServerProductVersion() {
        return semServerProductVersion;
    }

    public SystemInfo getOptSystemInfo() {
        return systemInfo;
    }
}
