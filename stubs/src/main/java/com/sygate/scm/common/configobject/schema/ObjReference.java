// Stand-in for the management server's configuration object ObjReference (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;


public class ObjReference {
    String targetId;
    String targetType;
    String name;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String value) {
        targetId = value;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String value) {
        targetType = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }
}
