// Stand-in for the management server's configuration object LuCategories (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import java.util.Vector;

public class LuCategories {
    Vector<LuCategory> luCategory = new Vector<LuCategory>();

    public Vector<LuCategory> getLuCategory() {
        return luCategory;
    }
}
