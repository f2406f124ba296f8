// Stand-in for the management server's configuration object LuRegistration (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import java.util.Vector;

public class LuRegistration {
    Vector<LocalizedStrings> localizedStrings = new Vector<LocalizedStrings>();
    LuServerRegistration luServerRegistration;
    LuClientRegistration luClientRegistration;

    public Vector<LocalizedStrings> getLocalizedStrings() {
        return localizedStrings;
    }

    public LuServerRegistration getLuServerRegistration() {
        return luServerRegistration;
    }

    public LuClientRegistration getOptLuClientRegistration() {
        return luClientRegistration;
    }
}
