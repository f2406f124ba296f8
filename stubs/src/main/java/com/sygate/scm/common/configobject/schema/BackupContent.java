// Stand-in for the management server's configuration object BackupContent (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class BackupContent {
    String content;

    public String getContent() {
        return content;
    }
}
