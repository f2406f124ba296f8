// Stand-in for the management server's configuration object ServerArray (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import java.util.Vector;

public class ServerArray {
    Vector<SemServer> semServer = new Vector<SemServer>();

    public Vector<SemServer> getSemServer() {
        return semServer;
    }

    public SemServer getSemServer(int index) {
        return semServer.get(index);
    }

    public int getSemServerCount() {
        return semServer.size();
    }
}
