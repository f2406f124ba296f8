// Stand-in for the management server's BaseTablePeer: runs a server-side query (from
// SqlQueryBuilder) with its parameters and turns the rows into table objects.
package com.sygate.scm.server.db.schema;

import com.sygate.scm.common.configobject.AbstractSchema;
import com.sygate.scm.common.configobject.rpc.SqlParameter;
import com.sygate.scm.server.db.util.DatabaseUtilities;
import com.sygate.scm.server.util.SqlQueryBuilder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseTablePeer {
    public static boolean isSqlCount(int type) {
        return type == SqlQueryBuilder.COUNT_REGISTERED_USERS || type == SqlQueryBuilder.COUNT_PHYSICAL_COMPUTERS;
    }

    /** The rows from the first on; max 0 means all of them. */
    public List<AbstractSchema> get(String sql, List<SqlParameter> parameters, int first, int max) throws SQLException {
        List<AbstractSchema> rows = new ArrayList<AbstractSchema>();
        try (Connection connection = DatabaseUtilities.getDefaultDatabaseConnection();
                PreparedStatement statement = prepare(connection, sql, parameters);
                ResultSet rs = statement.executeQuery()) {
            for (int i = 0; rs.next() && (max == 0 || rows.size() < max); i++) {
                if (i >= first) {
                    rows.add(read(rs));
                }
            }
        }
        return rows;
    }

    /** A count query's answer, in the row object's key field. */
    public List<AbstractSchema> getCount(String sql, List<SqlParameter> parameters) throws SQLException {
        List<AbstractSchema> rows = new ArrayList<AbstractSchema>();
        try (Connection connection = DatabaseUtilities.getDefaultDatabaseConnection();
                PreparedStatement statement = prepare(connection, sql, parameters);
                ResultSet rs = statement.executeQuery()) {
            if (rs.next()) {
                rows.add(count(rs.getLong(1)));
            }
        }
        return rows;
    }

    public static PreparedStatement prepare(Connection connection, String sql, List<SqlParameter> parameters)
            throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < parameters.size(); i++) {
            statement.setString(i + 1, parameters.get(i).getValue());
        }
        return statement;
    }

    protected abstract AbstractSchema read(ResultSet rs) throws SQLException;

    protected abstract AbstractSchema count(long count);
}
