// Stand-in for the management server's configuration object SemAgentPolicy (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import com.sygate.scm.common.configobject.TopLevelObject;

public class SemAgentPolicy extends TopLevelObject {
    AutoLocation autoLocation;
    LuContentSelection luContentSelection;
    IDS iDS;

    public AutoLocation getAutoLocation() {
        return autoLocation;
    }

    public LuContentSelection getOptLuContentSelection() {
        return luContentSelection;
    }

    public void setOptLuContentSelection(LuContentSelection value) {
        luContentSelection = value;
    }

    public IDS getOptIDS() {
        return iDS;
    }

    public void setOptIDS(IDS value) {
        iDS = value;
    }
}
