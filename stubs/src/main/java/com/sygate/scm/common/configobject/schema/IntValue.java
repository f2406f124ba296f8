// Stand-in for the management server's configuration object IntValue (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class IntValue {
    int content;

    public int getContent() {
        return content;
    }
}
