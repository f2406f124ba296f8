// Stand-in for the management server's configuration object GlobalObjectPool (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class GlobalObjectPool {
    LuDownloadedContentPool luDownloadedContentPool;
    LuSesmContentCatalogPool luSesmContentCatalogPool;

    public LuDownloadedContentPool getOptLuDownloadedContentPool() {
        return luDownloadedContentPool;
    }

    public LuSesmContentCatalogPool getOptLuSesmContentCatalogPool() {
        return luSesmContentCatalogPool;
    }
}
