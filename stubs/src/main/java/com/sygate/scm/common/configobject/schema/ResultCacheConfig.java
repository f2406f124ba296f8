// Stand-in for the management server's configuration object ResultCacheConfig (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class ResultCacheConfig {
    Integer maxResultSets;
    Integer maxRecordperSet;
    Long timeout;

    public Integer getMaxResultSets() {
        return maxResultSets;
    }

    public Integer getDefMaxResultSets() {
        return Integer.valueOf(100);
    }

    public Integer getMaxRecordperSet() {
        return maxRecordperSet;
    }

    public Integer getDefMaxRecordperSet() {
        return Integer.valueOf(1000);
    }

    public Long getTimeout() {
        return timeout;
    }

    public Long getDefTimeout() {
        return Long.valueOf(600);
    }
}
