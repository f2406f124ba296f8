// Stand-in for the management server's MetadataManager: hands out connections to the stand-in's
// database.
package com.sygate.scm.server.metadata;

import com.sygate.scm.server.db.util.DatabaseUtilities;

import java.sql.Connection;
import java.sql.SQLException;

public class MetadataManager {
    private static final MetadataManager INSTANCE = new MetadataManager();

    public static MetadataManager getMetadataManager() {
        return INSTANCE;
    }

    public Connection getConnection(Object transaction) throws SQLException {
        return DatabaseUtilities.getDefaultDatabaseConnection();
    }
}
