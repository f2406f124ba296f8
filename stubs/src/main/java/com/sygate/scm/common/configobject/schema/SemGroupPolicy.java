// Stand-in for the management server's configuration object SemGroupPolicy (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import com.sygate.scm.common.configobject.TopLevelObject;

import java.util.Vector;

public class SemGroupPolicy extends TopLevelObject {
    Inheritance inheritance;
    Vector<ObjReference> objReference = new Vector<ObjReference>();

    public Inheritance getInheritance() {
        return inheritance;
    }

    public ObjReference getObjReferenceByType(String targetType) {
        for (ObjReference reference : objReference) {
            if (targetType.equals(reference.getTargetType())) {
                return reference;
            }
        }
        return null;
    }
}
