// Stand-in for the management server's configuration object LuContentSelection (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class LuContentSelection {
    ObjReference objReference;

    public ObjReference getObjReference() {
        return objReference;
    }

    public void setObjReference(ObjReference value) {
        objReference = value;
    }
}
