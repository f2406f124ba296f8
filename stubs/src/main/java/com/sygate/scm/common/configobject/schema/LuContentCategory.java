// Stand-in for the management server's configuration object LuContentCategory (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import java.util.Vector;

public class LuContentCategory {
    String name;
    Vector<LocalizedStrings> localizedStrings = new Vector<LocalizedStrings>();
    Vector<LuRegistration> luRegistration = new Vector<LuRegistration>();

    public String getName() {
        return name;
    }

    public Vector<LocalizedStrings> getLocalizedStrings() {
        return localizedStrings;
    }

    public LuRegistration getLuRegistration(int index) {
        return luRegistration.get(index);
    }

    public int getLuRegistrationCount() {
        return luRegistration.size();
    }
}
