// Stand-in for the management server's configuration object SoftwareDeploymentEntity (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import java.util.Vector;

public class SoftwareDeploymentEntity {
    Vector<ObjReference> objReference = new Vector<ObjReference>();

    public ObjReference getObjReferenceByTypeAndName(String type, String name) {
        for (ObjReference reference : objReference) {
            if (type.equals(reference.getTargetType()) && name.equals(reference.getName())) {
                return reference;
            }
        }
        return null;
    }
}
