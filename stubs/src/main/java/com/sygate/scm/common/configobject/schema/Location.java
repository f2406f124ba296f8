// Stand-in for the management server's configuration object Location (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class Location {
    String id;
    String name;
    Boolean enable;
    ObjReference objReference;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getOptEnable() {
        return enable;
    }

    public ObjReference getObjReference() {
        return objReference;
    }
}
