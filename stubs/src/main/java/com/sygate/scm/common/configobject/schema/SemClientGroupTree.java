// Stand-in for the management server's configuration object SemClientGroupTree (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import com.sygate.scm.common.configobject.TopLevelObject;

public class SemClientGroupTree extends TopLevelObject {
    SemClientGroup semClientGroup;

    public SemClientGroup getSemClientGroup() {
        return semClientGroup;
    }
}
