// Stand-in for the management server's SchemaContainer: a list of configuration objects in a
// console reply.
package com.sygate.scm.common.configobject;

import java.util.Vector;

public class SchemaContainer {
    private final Vector<AbstractSchema> children = new Vector<AbstractSchema>();

    public Vector<AbstractSchema> getChildren() {
        return children;
    }
}
