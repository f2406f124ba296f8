// Stand-in for the management server's configuration object AdminContext (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;


public class AdminContext {
    SemAdministrator semAdministrator;
    SemAdminPrivilege semAdminPrivilege;

    public SemAdministrator getSemAdministrator() {
        return semAdministrator;
    }

    public SemAdminPrivilege getSemAdminPrivilege() {
        return semAdminPrivilege;
    }
}
