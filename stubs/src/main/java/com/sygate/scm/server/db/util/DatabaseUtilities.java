// Stand-in for the management server's DatabaseUtilities: connections to the stand-in's H2
// database (db.url in scm.properties) and quiet closing. H2 lacks the style argument of T-SQL's
// CONVERT: the connections rewrite CONVERT(VARCHAR(8), x, 112) (the date as yyyymmdd) into
// H2's FORMATDATETIME(x, 'yyyyMMdd') in the SQL they are given.
package com.sygate.scm.server.db.util;

import com.sygate.scm.server.util.ScmProperties;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.regex.Pattern;

public class DatabaseUtilities {
    private static final Pattern DATE_112 = Pattern.compile(
            "CONVERT\\s*\\(\\s*VARCHAR\\s*\\(\\s*8\\s*\\)\\s*,\\s*([\\w.]+)\\s*,\\s*112\\s*\\)",
            Pattern.CASE_INSENSITIVE);

    public static Connection getDefaultDatabaseConnection() throws SQLException {
        return rewriting(DriverManager.getConnection(ScmProperties.getDatabaseUrl(), "sa", ""), Connection.class);
    }

    /** The connection or statement, with the SQL text of each call rewritten for H2. */
    private static <T> T rewriting(T target, Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
            if (args != null && args.length > 0 && args[0] instanceof String) {
                args[0] = DATE_112.matcher((String) args[0]).replaceAll("FORMATDATETIME($1, 'yyyyMMdd')");
            }
            Object result;
            try {
                result = method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            return method.getReturnType() == Statement.class ? rewriting((Statement) result, Statement.class) : result;
        }));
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
