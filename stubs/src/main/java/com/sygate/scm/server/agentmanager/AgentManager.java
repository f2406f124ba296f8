// Stand-in for the management server's AgentManager: writes a changed SEM_CLIENT row back.
package com.sygate.scm.server.agentmanager;

import com.sygate.scm.common.configobject.table.SemClient;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class AgentManager {
    public static void updateClient(Connection connection, SemClient client, boolean updateTimeStamp)
            throws SQLException {
        try (PreparedStatement update = connection.prepareStatement("UPDATE SEM_CLIENT SET GROUP_ID = ?,"
                + " POLICY_MODE = ?, COMPUTER_NAME = ?, DESCRIPTION = ?, USN = USN + 1, TIME_STAMP = ?"
                + " WHERE CLIENT_ID = ?")) {
            update.setString(1, client.getOptGroupId());
            update.setInt(2, client.getOptPolicyMode());
            update.setString(3, client.getOptComputerName());
            update.setString(4, client.getOptDescription());
            update.setLong(5, updateTimeStamp ? System.currentTimeMillis() : client.getTimeStamp());
            update.setString(6, client.getClientId());
            update.executeUpdate();
        }
    }
}
