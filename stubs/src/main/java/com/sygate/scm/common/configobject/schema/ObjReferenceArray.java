// Shared base of the stand-in's configuration objects that hold a list of object references (the
// policy pools, IDS, AppliedPolicyArray). Not a class of the management server.
package com.sygate.scm.common.configobject.schema;

import java.util.Vector;

public class ObjReferenceArray {
    Vector<ObjReference> objReference = new Vector<ObjReference>();

    public ObjReference getObjReference(int index) {
        return objReference.get(index);
    }

    public int getObjReferenceCount() {
        return objReference.size();
    }

    public void addObjReference(ObjReference reference) {
        objReference.add(reference);
    }

    public void removeObjReference(ObjReference reference) {
        objReference.remove(reference);
    }

    public Vector<ObjReference> getObjReference() {
        return objReference;
    }
}
