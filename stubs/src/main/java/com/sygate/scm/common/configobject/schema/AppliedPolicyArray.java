// Stand-in for the management server's configuration object AppliedPolicyArray (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class AppliedPolicyArray extends ObjReferenceArray {

    public ObjReference getObjReferenceByTypeAndName(String targetType, String name) {
        for (ObjReference reference : objReference) {
            if (targetType.equals(reference.getTargetType()) && name.equals(reference.getName())) {
                return reference;
            }
        }
        return null;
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
