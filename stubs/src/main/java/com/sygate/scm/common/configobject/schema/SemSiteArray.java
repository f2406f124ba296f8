// Stand-in for the management server's configuration object SemSiteArray (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import java.util.Vector;

public class SemSiteArray {
    Vector<ObjReference> objReference = new Vector<ObjReference>();

    public ObjReference getObjReference(int index) {
        return objReference.get(index);
    }

    public int getObjReferenceCount() {
        return objReference.size();
    }
}
