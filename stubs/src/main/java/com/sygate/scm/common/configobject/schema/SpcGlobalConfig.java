// Stand-in for the management server's configuration object SpcGlobalConfig (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;


public class SpcGlobalConfig {
    ResultCacheConfig resultCacheConfig;
    WebServiceConfiguration webServiceConfiguration;
    StatelessFeedDefinitionList statelessFeedDefinitionList;
    /** The SPC objects, an XML document as text. */
    String spcObjects;

    public ResultCacheConfig getResultCacheConfig() {
        return resultCacheConfig;
    }

    public WebServiceConfiguration getWebServiceConfiguration() {
        return webServiceConfiguration;
    }

    public StatelessFeedDefinitionList getOptStatelessFeedDefinitionList() {
        return statelessFeedDefinitionList;
    }

    public String getOptSPCObjects() {
        return spcObjects;
    }
}
