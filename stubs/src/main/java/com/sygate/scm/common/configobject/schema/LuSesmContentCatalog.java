// Stand-in for the management server's configuration object LuSesmContentCatalog (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import com.sygate.scm.common.configobject.TopLevelObject;

import java.util.Vector;

public class LuSesmContentCatalog extends TopLevelObject {
    Vector<LuContentCategoryGroup> luContentCategoryGroup = new Vector<LuContentCategoryGroup>();

    public LuContentCategoryGroup getLuContentCategoryGroup(int index) {
        return luContentCategoryGroup.get(index);
    }

    public int getLuContentCategoryGroupCount() {
        return luContentCategoryGroup.size();
    }
}
