// Stand-in for the management server's configuration object DatabaseArray (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class DatabaseArray {
    Database database;

    public Database getDatabase() {
        return database;
    }
}
