// Stand-in for the management server's configuration object LuDownloadedContentArray (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import com.sygate.scm.common.configobject.TopLevelObject;

import java.util.Vector;

public class LuDownloadedContentArray extends TopLevelObject {
    Vector<LuDownloadedContent> luDownloadedContent = new Vector<LuDownloadedContent>();

    public LuDownloadedContent getLuDownloadedContent(int index) {
        return luDownloadedContent.get(index);
    }

    public int getLuDownloadedContentCount() {
        return luDownloadedContent.size();
    }
}
