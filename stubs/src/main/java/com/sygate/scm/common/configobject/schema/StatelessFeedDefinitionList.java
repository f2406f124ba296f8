// Stand-in for the management server's configuration object StatelessFeedDefinitionList (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import java.util.Vector;

public class StatelessFeedDefinitionList {
    int defMaxPageSize;
    long defMaxRecordsPerMinute;
    Integer maxPageSize;
    Long maxRecordsPerMinute;
    Vector<StatelessFeedDefinition> statelessFeedDefinition = new Vector<StatelessFeedDefinition>();

    public int getDefMaxPageSize() {
        return defMaxPageSize;
    }

    public long getDefMaxRecordsPerMinute() {
        return defMaxRecordsPerMinute;
    }

    public Integer getOptMaxPageSize() {
        return maxPageSize;
    }

    public Long getOptMaxRecordsPerMinute() {
        return maxRecordsPerMinute;
    }

    public Vector<StatelessFeedDefinition> getStatelessFeedDefinition() {
        return statelessFeedDefinition;
    }
}
