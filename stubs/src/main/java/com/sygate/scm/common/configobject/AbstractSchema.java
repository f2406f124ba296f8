// Stand-in for the management server's AbstractSchema: the base of config objects and table rows.
package com.sygate.scm.common.configobject;

public class AbstractSchema {
    /** The object that holds this one; an object held in another (a group in its parent) answers it. */
    public Object getParent() {
        return null;
    }
}
