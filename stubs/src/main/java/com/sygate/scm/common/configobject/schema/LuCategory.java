// Stand-in for the management server's configuration object LuCategory (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class LuCategory {
    String categoryName;

    public String getCategoryName() {
        return categoryName;
    }
}
