// Stand-in for the management server's configuration object SysAdministratorArray (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import com.sygate.scm.common.configobject.TopLevelObject;

import java.util.Vector;

public class SysAdministratorArray extends TopLevelObject {
    Vector<SemAdministrator> semAdministrator = new Vector<SemAdministrator>();

    public SemAdministrator getSemAdministrator(int index) {
        return semAdministrator.get(index);
    }

    public int getSemAdministratorCount() {
        return semAdministrator.size();
    }

    public void addSemAdministrator(SemAdministrator admin) {
        semAdministrator.add(admin);
        admin.parent = this;
    }

    public void removeChild(SemAdministrator admin) {
        semAdministrator.remove(admin);
    }
}
