// Stand-in for the management server's configuration object SitePrivilege (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class SitePrivilege {
    String refSiteId;
    PrivilegeValue privilegeValue;
    DatabasePrivilege databasePrivilege;
    ServerPrivilegeSet serverPrivilegeSet;

    public String getRefSiteId() {
        return refSiteId;
    }

    public PrivilegeValue getOptPrivilegeValue() {
        return privilegeValue;
    }

    public DatabasePrivilege getOptDatabasePrivilege() {
        return databasePrivilege;
    }

    public ServerPrivilegeSet getOptServerPrivilegeSet() {
        return serverPrivilegeSet;
    }
}
