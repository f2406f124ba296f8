// Stand-in for the management server's configuration object StatelessFeedDefinition (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;


public class StatelessFeedDefinition {
    String feedID;
    String baseSQL;
    String pageFilterColumn;
    String deltaFilterColumn;
    String securitySQL;

    public String getFeedID() {
        return feedID;
    }

    public String getBaseSQL() {
        return baseSQL;
    }

    public String getOptPageFilterColumn() {
        return pageFilterColumn;
    }

    public String getOptDeltaFilterColumn() {
        return deltaFilterColumn;
    }

    public String getOptSecuritySQL() {
        return securitySQL;
    }
}
