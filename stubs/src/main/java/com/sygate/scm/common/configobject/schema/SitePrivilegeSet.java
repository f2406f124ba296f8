// Stand-in for the management server's configuration object SitePrivilegeSet (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import java.util.Vector;

public class SitePrivilegeSet {
    Vector<SitePrivilege> sitePrivilege = new Vector<SitePrivilege>();

    public Vector<SitePrivilege> getSitePrivilege() {
        return sitePrivilege;
    }
}
