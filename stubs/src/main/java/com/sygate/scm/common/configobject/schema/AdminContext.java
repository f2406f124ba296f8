// Stand-in for the management server's configuration object AdminContext (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;


import com.sygate.scm.common.configobject.AbstractSchema;

public class AdminContext extends AbstractSchema {
    String id;
    SemAdministrator semAdministrator;
    SemAdminPrivilege semAdminPrivilege;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        id = value;
    }

    public SemAdministrator getSemAdministrator() {
        return semAdministrator;
    }

    public SemAdminPrivilege getSemAdminPrivilege() {
        return semAdminPrivilege;
    }

    public void setSemAdministrator(SemAdministrator value) {
        semAdministrator = value;
        value.parent = this;
    }

    public void setSemAdminPrivilege(SemAdminPrivilege value) {
        semAdminPrivilege = value;
    }
}
