// Stand-in for the management server's configuration object DatabasePrivilege (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class DatabasePrivilege {
    PrivilegeValue privilegeValue;

    public PrivilegeValue getOptPrivilegeValue() {
        return privilegeValue;
    }
}
