// Stand-in for the management server's console AddRecordHandler (ActionType=AddRecord): inserts the
// SemClient records of the request's Content into SEM_CLIENT.
package com.sygate.scm.server.consolemanager.requesthandler;

import com.sygate.scm.common.configobject.table.SemClient;
import com.sygate.scm.common.configobject.table.SemTable;
import com.sygate.scm.server.consolemanager.WsConsoleSession;
import com.sygate.scm.server.db.util.DatabaseUtilities;
import com.sygate.scm.server.servlet.RequestData;
import com.sygate.scm.util.ErrorMsg;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;

import org.w3c.dom.Document;

public class AddRecordHandler extends Handler {
    private static final String INSERT = "INSERT INTO SEM_CLIENT (CLIENT_ID, DOMAIN_ID, GROUP_ID, COMPUTER_ID,"
            + " COMPUTER_NAME, COMPUTER_DOMAIN_NAME, DESCRIPTION, POLICY_MODE, CREATOR, CREATION_TIME, TIME_STAMP,"
            + " USN, DELETED) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    protected int handle(RequestData request, WsConsoleSession session, Document response) throws Exception {
        if (!"SemClient".equals(request.get("ObjectType"))) {
            return ErrorMsg.BAD_REQUEST;
        }
        try (Connection connection = DatabaseUtilities.getDefaultDatabaseConnection();
                PreparedStatement insert = connection.prepareStatement(INSERT)) {
            for (SemClient client : SemTable.readBytes(request.get("Content").getBytes(StandardCharsets.UTF_8)).getSemClients()) {
                insert.setString(1, client.getClientId());
                insert.setString(2, client.getOptDomainId());
                insert.setString(3, client.getOptGroupId());
                // An account added by hand is its own computer until an agent registers for it.
                insert.setString(4, client.getClientId());
                insert.setString(5, client.getOptComputerName());
                insert.setString(6, client.getOptComputerDomainName());
                insert.setString(7, client.getOptDescription());
                insert.setInt(8, client.getOptPolicyMode());
                insert.setInt(9, client.getOptCreator());
                insert.setLong(10, client.getOptCreationTime());
                insert.setLong(11, client.getTimeStamp());
                insert.setLong(12, client.getUSN());
                insert.setInt(13, client.getDeleted());
                insert.executeUpdate();
            }
        }
        return ErrorMsg.SUCCESS;
    }
}
