// Stand-in for the management server's configuration object SemSite (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;


public class SemSite {
    String id;
    String name;
    ServerArray serverArray;
    Boolean suspended;
    DatabaseArray databaseArray;
    Backup backup;
    SiteDBMaintenance siteDBMaintenance;
    AppLearning appLearning;
    LuConfig luConfig;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ServerArray getServerArray() {
        return serverArray;
    }

    public Boolean getOptSuspended() {
        return suspended;
    }

    public DatabaseArray getDatabaseArray() {
        return databaseArray;
    }

    public Backup getBackup() {
        return backup;
    }

    public SiteDBMaintenance getOptSiteDBMaintenance() {
        return siteDBMaintenance;
    }

    public AppLearning getOptAppLearning() {
        return appLearning;
    }

    public void setOptAppLearning(AppLearning value) {
        appLearning = value;
    }

    public LuConfig getOptLuConfig() {
        return luConfig;
    }
}
