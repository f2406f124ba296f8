// Stand-in for the management server's configuration object GroupId (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;


public class GroupId {
    String content;

    public String getOptContent() {
        return content;
    }

    public void setOptContent(String value) {
        content = value;
    }
}
