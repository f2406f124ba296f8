// Stand-in for the management server's configuration object SemLocationConfig (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import com.sygate.scm.common.configobject.TopLevelObject;

public class SemLocationConfig extends TopLevelObject {
    AppliedPolicyArray appliedPolicyArray;
    UserInterface userInterface;

    public AppliedPolicyArray getOptAppliedPolicyArray() {
        return appliedPolicyArray;
    }

    public void setOptAppliedPolicyArray(AppliedPolicyArray value) {
        appliedPolicyArray = value;
    }

    public UserInterface getOptUserInterface() {
        return userInterface;
    }
}
