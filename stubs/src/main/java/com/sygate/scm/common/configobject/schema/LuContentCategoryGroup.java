// Stand-in for the management server's configuration object LuContentCategoryGroup (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import java.util.Vector;

public class LuContentCategoryGroup {
    Vector<LuContentCategory> luContentCategory = new Vector<LuContentCategory>();

    public LuContentCategory getLuContentCategory(int index) {
        return luContentCategory.get(index);
    }

    public int getLuContentCategoryCount() {
        return luContentCategory.size();
    }
}
