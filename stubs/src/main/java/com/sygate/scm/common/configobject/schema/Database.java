// Stand-in for the management server's configuration object Database (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class Database {
    String databaseInstanceId;
    String name;
    String description;
    String refId;
    String serverAddress;

    public String getDatabaseInstanceId() {
        return databaseInstanceId;
    }

    public String getName() {
        return name;
    }

    public String getOptDescription() {
        return description;
    }

    public String getOptRefId() {
        return refId;
    }

    public String getServerAddress() {
        return serverAddress;
    }
}
