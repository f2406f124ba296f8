// Shared base of the stand-in's policy configuration objects (AvPolicy, FwFirewallPolicy, ...): the
// named, dated top-level objects that the domain's object pool lists. Not a class of the
// management server; its policy classes each carry these members.
package com.sygate.scm.common.configobject.schema;

import com.sygate.scm.common.configobject.NamedObject;
import com.sygate.scm.common.configobject.TopLevelObject;

public class PolicyObject extends TopLevelObject implements NamedObject {
    String name;
    String description;
    String creator;
    long t;

    public String getName() {
        return name;
    }

    public String getOptDescription() {
        return description;
    }

    public String getOptCreator() {
        return creator;
    }

    /** Time of the last change, in milliseconds. */
    public long getT() {
        return t;
    }
}
