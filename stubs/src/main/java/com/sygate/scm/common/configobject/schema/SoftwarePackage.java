// Stand-in for the management server's configuration object SoftwarePackage (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import com.sygate.scm.common.configobject.TopLevelObject;

public class SoftwarePackage extends TopLevelObject {
    String name;

    public String getName() {
        return name;
    }
}
