// Stand-in for the management server's configuration object Location (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class Location {
    String id;
    String name;
    ObjReference objReference;
    Boolean enable;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The location's SemLocationConfig. */
    public ObjReference getObjReference() {
        return objReference;
    }

    public Boolean getOptEnable() {
        return enable;
    }
}
