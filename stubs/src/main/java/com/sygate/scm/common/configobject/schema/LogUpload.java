// Stand-in for the management server's configuration object LogUpload (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class LogUpload {
    Integer maxUploadLogSize;

    public Integer getOptMaxUploadLogSize() {
        return maxUploadLogSize;
    }
}
