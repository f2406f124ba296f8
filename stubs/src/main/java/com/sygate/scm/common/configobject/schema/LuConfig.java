// Stand-in for the management server's configuration object LuConfig (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import java.util.Vector;

public class LuConfig {
    Vector<LuSupportLanguage> luSupportLanguage = new Vector<LuSupportLanguage>();
    LuCategories luCategories;
    LuDownloadSchedule luDownloadSchedule;

    public Vector<LuSupportLanguage> getLuSupportLanguage() {
        return luSupportLanguage;
    }

    public LuCategories getOptLuCategories() {
        return luCategories;
    }

    public LuDownloadSchedule getOptLuDownloadSchedule() {
        return luDownloadSchedule;
    }
}
