// Stand-in for the management server's configuration object SemClientGroup (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import java.util.Vector;

public class SemClientGroup {
    String id;
    String name;
    ObjReference objReference;
    Vector<SemClientGroup> semClientGroup = new Vector<SemClientGroup>();
    Object parent;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The group's SemGroupPolicy. */
    public ObjReference getObjReference() {
        return objReference;
    }

    public Object getParent() {
        return parent;
    }

    public Vector<SemClientGroup> getSemClientGroup() {
        return semClientGroup;
    }

    public SemClientGroup getSemClientGroup(int index) {
        return semClientGroup.get(index);
    }

    public int getSemClientGroupCount() {
        return semClientGroup.size();
    }
}
