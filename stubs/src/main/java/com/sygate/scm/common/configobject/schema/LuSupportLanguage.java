// Stand-in for the management server's configuration object LuSupportLanguage (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class LuSupportLanguage {
    String content;

    public String getContent() {
        return content;
    }
}
