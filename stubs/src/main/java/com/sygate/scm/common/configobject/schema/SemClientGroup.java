// Stand-in for the management server's configuration object SemClientGroup (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import com.sygate.scm.common.configobject.AbstractSchema;

import java.util.Vector;

public class SemClientGroup extends AbstractSchema {
    /** Group types: a group of the console's own, or one synchronized with a directory. */
    public static final Integer NATIVE = Integer.valueOf(0);
    public static final Integer ADTREE = Integer.valueOf(1);
    public static final Integer ADNODE = Integer.valueOf(2);
    private static final String[] TYPE_NAMES = { "NATIVE", "ADTREE", "ADNODE" };

    String id;
    String name;
    String description;
    Integer type;
    Boolean blockNewClient;
    String creator;
    long creationTime;
    long modifiedTime;
    /** The group's policy (SemGroupPolicy). */
    ObjReference objReference;
    Vector<SemClientGroup> semClientGroup = new Vector<SemClientGroup>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOptDescription() {
        return description;
    }

    public Integer getOptType() {
        return type;
    }

    public String getOptTypeValue() {
        return type == null ? null : TYPE_NAMES[type];
    }

    public Boolean getOptBlockNewClient() {
        return blockNewClient;
    }

    public String getCreator() {
        return creator;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public ObjReference getObjReference() {
        return objReference;
    }

    public Vector<SemClientGroup> getSemClientGroup() {
        return semClientGroup;
    }
}
