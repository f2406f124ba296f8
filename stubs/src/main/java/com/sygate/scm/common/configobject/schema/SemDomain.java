// Stand-in for the management server's configuration object SemDomain (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import com.sygate.scm.common.configobject.TopLevelObject;

import java.util.Vector;

public class SemDomain extends TopLevelObject {
    String name;
    Boolean enable;
    ObjReference objReference;
    ObjectPool objectPool;
    Vector<SpcRegisterData> spcRegisterData = new Vector<SpcRegisterData>();
    /** The administrators of the domain. */
    public Vector<AdminContext> adminContext = new Vector<AdminContext>();

    public String getName() {
        return name;
    }

    public Boolean getOptEnable() {
        return enable;
    }

    /** The domain's client group tree. */
    public ObjReference getObjReference() {
        return objReference;
    }

    /** The domain's policies, by type. */
    public ObjectPool getObjectPool() {
        return objectPool;
    }

    public Vector<SpcRegisterData> getSpcRegisterData() {
        return spcRegisterData;
    }

    public SpcRegisterData getSpcRegisterData(int index) {
        return spcRegisterData.get(index);
    }

    public int getSpcRegisterDataCount() {
        return spcRegisterData.size();
    }

    public void addSpcRegisterData(SpcRegisterData data) {
        spcRegisterData.add(data);
    }

    public void removeSpcRegisterData(SpcRegisterData data) {
        spcRegisterData.remove(data);
    }
}
