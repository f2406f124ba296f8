// Stand-in for the management server's AbstractSchema: the base of config objects and table rows,
// with the link to the object that holds it.
package com.sygate.scm.common.configobject;

public class AbstractSchema {
    Object parent;

    public Object getParent() {
        return parent;
    }
}
