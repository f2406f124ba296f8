// Stand-in for the management server's configuration object LuDownloadedContent (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class LuDownloadedContent {
    String clientMoniker;
    String serverMoniker;
    String sequenceNum;
    long t;

    public String getOptClientMoniker() {
        return clientMoniker;
    }

    public String getServerMoniker() {
        return serverMoniker;
    }

    public String getSequenceNum() {
        return sequenceNum;
    }

    public void setSequenceNum(String value) {
        sequenceNum = value;
    }

    public long getT() {
        return t;
    }
}
