// Stand-in for the management server's configuration object SemSite (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;


public class SemSite {
    String id;
    String name;
    ServerArray serverArray;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ServerArray getServerArray() {
        return serverArray;
    }
}
