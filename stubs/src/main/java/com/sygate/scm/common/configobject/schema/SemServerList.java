// Stand-in for the management server's configuration object SemServerList (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import com.sygate.scm.common.configobject.TopLevelObject;
import com.sygate.scm.util.GUID;

public class SemServerList extends TopLevelObject {
    String name;
    /** The site whose default server list this is, if any. */
    String defaultOfSite;

    public String getName() {
        return name;
    }

    public GUID getDefaultOfSite() {
        return defaultOfSite == null ? null : new GUID(defaultOfSite);
    }
}
