// Stand-in for the management server's NamedObject: a configuration object that has a name.
package com.sygate.scm.common.configobject;

public interface NamedObject {
    String getName();
}
