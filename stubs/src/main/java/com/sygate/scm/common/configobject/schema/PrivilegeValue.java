// Stand-in for the management server's configuration object PrivilegeValue (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class PrivilegeValue {
    Integer privilege;

    public Integer getOptPrivilege() {
        return privilege;
    }
}
