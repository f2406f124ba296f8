// Stand-in for the management server's configuration object IDS (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import java.util.Vector;

public class IDS {
    Vector<ObjReference> objReference = new Vector<ObjReference>();

    public Vector<ObjReference> getObjReference() {
        return objReference;
    }
}
