// Stand-in for the management server's configuration object LuSesmContentCatalogPool (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class LuSesmContentCatalogPool {
    ObjReference objReference;

    public ObjReference getObjReference() {
        return objReference;
    }
}
