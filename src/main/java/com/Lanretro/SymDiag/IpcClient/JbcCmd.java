/*
 * Parses the packet data into JdbcSettings on the command's own thread and hands Query operations
 * to JdbcQuery.
 */
package com.Lanretro.SymDiag.IpcClient;

/**
 * Class derived from the IptCmd to process JDBC Cmd.  (JdbcSettings)
 *
 */
public class JbcCmd extends IpcCmd<JdbcSettings> {

    @Override
    protected void onRun() {
        // Must run before the switch; Cmd stays null until this parse.
        setCmd(JdbcSettings.class);

        switch (Cmd.Operation) {
            case Query:
                new JdbcQuery(this).execute();
                break;
            default:
                // Other operations are only logged; nothing is sent back to IpcServer.
                IpcClient.logToFile("JbcCmd.run", IpcCmds.EntryType.Error, "Unknown Cmd: " + Cmd.Operation, SessionId);
                break;
        }
    }
}
