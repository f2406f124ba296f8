// Stand-in for the management server's configuration object ServerPrivilege (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class ServerPrivilege {
    String refServerId;
    PrivilegeValue privilegeValue;

    public String getRefServerId() {
        return refServerId;
    }

    public PrivilegeValue getOptPrivilegeValue() {
        return privilegeValue;
    }
}
