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

    String description;
    Integer type;
    Boolean blockNewClient;
    String creator;
    long creationTime;
    long modifiedTime;
    String id;
    String name;
    ObjReference objReference;
    Vector<SemClientGroup> semClientGroup = new Vector<SemClientGroup>();
    Object parent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getName() {
        return name;
    }

    /** The group's SemGroupPolicy. */
    public ObjReference getObjReference() {
        return objReference;
    }

    public Object getParent() {
        return parent;
    }

    public Vector<SemClientGroup> getSemClientGroup() {
        return semClientGroup;
    }

    public SemClientGroup getSemClientGroup(int index) {
        return semClientGroup.get(index);
    }

    public int getSemClientGroupCount() {
        return semClientGroup.size();
    }
}
