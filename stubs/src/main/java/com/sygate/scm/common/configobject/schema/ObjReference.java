// Stand-in for the management server's configuration object ObjReference (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;


public class ObjReference {
    String targetId;
    String targetType;
    String name;

    public String getTargetId() {
        return targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getName() {
        return name;
    }
}
