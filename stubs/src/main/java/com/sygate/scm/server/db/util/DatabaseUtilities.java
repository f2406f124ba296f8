// Stand-in for the management server's DatabaseUtilities: connections to the stand-in's H2
// database (db.url in scm.properties) and quiet closing.
package com.sygate.scm.server.db.util;

import com.sygate.scm.server.util.ScmProperties;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DatabaseUtilities {
    public static Connection getDefaultDatabaseConnection() throws SQLException {
        return DriverManager.getConnection(ScmProperties.getDatabaseUrl(), "sa", "");
    }

    public static void closeConnection(Connection connection) {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException e) {
            // nothing left to do
        }
    }

    public static void closeStatement(Statement statement) {
        try {
            if (statement != null) {
                statement.close();
            }
        } catch (SQLException e) {
            // nothing left to do
        }
    }

    public static void closeResultSet(ResultSet resultSet) {
        try {
            if (resultSet != null) {
                resultSet.close();
            }
        } catch (SQLException e) {
            // nothing left to do
        }
    }
}
