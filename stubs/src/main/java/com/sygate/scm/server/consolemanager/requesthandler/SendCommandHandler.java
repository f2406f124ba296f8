// Stand-in for the management server's console handler that sends a command to client computers
// (ActionType=SendCommand). Delivering it to the agents is the server's part and is not rebuilt:
// the stand-in records the command (SEM_COMMAND) and, for each computer, its state (SEM_COMMAND_STATE,
// initial until an agent reports), and answers the new command's id (CommandID).
package com.sygate.scm.server.consolemanager.requesthandler;

import com.sygate.scm.server.consolemanager.WsConsoleSession;
import com.sygate.scm.server.db.util.DatabaseUtilities;
import com.sygate.scm.server.servlet.RequestData;
import com.sygate.scm.util.ErrorMsg;
import com.sygate.scm.util.GUIDGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.w3c.dom.Document;

public class SendCommandHandler extends Handler {
    protected int handle(RequestData request, WsConsoleSession session, Document response) throws Exception {
        String computers = request.get("ComputerIDs");
        if (request.get("Command") == null || computers == null || computers.length() == 0) {
            return ErrorMsg.BAD_REQUEST;
        }
        String commandId = new GUIDGenerator().getGUIDString();
        long now = System.currentTimeMillis();
        try (Connection connection = DatabaseUtilities.getDefaultDatabaseConnection();
                PreparedStatement command = connection.prepareStatement("INSERT INTO SEM_COMMAND (COMMAND_ID,"
                        + " DOMAIN_ID, COMMAND_NAME, DESCRIPTION, PARAMETERS, ADMIN_ID, GROUP_ID, CREATION_TIME)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
                PreparedStatement state = connection.prepareStatement("INSERT INTO SEM_COMMAND_STATE (COMMAND_ID,"
                        + " COMPUTER_ID, STATE_ID, SUB_STATE_ID, BEGIN_TIME, LAST_UPDATE_TIME) VALUES (?, ?, 0, 0, ?, ?)")) {
            connection.setAutoCommit(false);
            command.setString(1, commandId);
            command.setString(2, session.getAdminCredential().getDomainID().getStringRepresentation());
            command.setString(3, request.get("Command"));
            command.setString(4, request.get("Description"));
            command.setString(5, request.get("Parameters"));
            command.setString(6, session.getAdminCredential().getAdminID());
            command.setString(7, request.get("GroupID"));
            command.setLong(8, now);
            command.executeUpdate();
            for (String computer : computers.split(",")) {
                state.setString(1, commandId);
                state.setString(2, computer);
                state.setLong(3, now);
                state.setLong(4, now);
                state.executeUpdate();
            }
            connection.commit();
        }
        response.getDocumentElement().setAttribute("CommandID", commandId);
        return ErrorMsg.SUCCESS;
    }
}
