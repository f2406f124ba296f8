// Stand-in for the management server's configuration object ServerPrivilegeSet (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import java.util.Vector;

public class ServerPrivilegeSet {
    Vector<ServerPrivilege> serverPrivilege = new Vector<ServerPrivilege>();

    public Vector<ServerPrivilege> getServerPrivilege() {
        return serverPrivilege;
    }
}
