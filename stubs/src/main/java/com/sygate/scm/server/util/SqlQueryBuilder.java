// Stand-in for the management server's SqlQueryBuilder: the text of the server-side queries the web
// services ask for by number, with their values taken from the RpcData as parameters.
package com.sygate.scm.server.util;

import com.sygate.scm.common.configobject.rpc.RpcData;
import com.sygate.scm.common.configobject.rpc.SqlParameter;

import java.util.List;

public class SqlQueryBuilder {
    /** Registered users of a group: distinct users of its clients in user mode. */
    public static final int COUNT_REGISTERED_USERS = 1002;
    /** Physical computers of a domain, or of one group of it. */
    public static final int COUNT_PHYSICAL_COMPUTERS = 1003;
    /** Policy serial number, policy date and custom IPS serial number of a group. */
    public static final int GROUP_SERIAL_NUMBERS = 1200;

    public static String buildupSqlQuery(int type, RpcData rpc, List<SqlParameter> parameters) throws ServerException {
        switch (type) {
            case COUNT_REGISTERED_USERS:
                parameters.add(new SqlParameter(rpc.get("ID")));
                parameters.add(new SqlParameter(rpc.get("GROUP_ID")));
                return "SELECT COUNT(DISTINCT USER_NAME) FROM SEM_CLIENT WHERE DELETED = 0 AND POLICY_MODE = 0"
                        + " AND DOMAIN_ID = ? AND GROUP_ID = ?";
            case COUNT_PHYSICAL_COMPUTERS:
                parameters.add(new SqlParameter(rpc.get("ID")));
                String sql = "SELECT COUNT(DISTINCT COMPUTER_ID) FROM SEM_CLIENT WHERE DELETED = 0 AND DOMAIN_ID = ?";
                if (Boolean.parseBoolean(rpc.get("BOOLEAN"))) {
                    parameters.add(new SqlParameter(rpc.get("GROUP_ID")));
                    sql += " AND GROUP_ID = ?";
                }
                return sql;
            case GROUP_SERIAL_NUMBERS:
                parameters.add(new SqlParameter(rpc.get("ID")));
                return "SELECT POLICY_SERIAL_NO, POLICY_DATE, CUSTOM_IPS_SERIAL_NO FROM SEM_GROUP_SERIAL WHERE GROUP_ID = ?";
            default:
                throw new ServerException("Unknown query " + type);
        }
    }
}
