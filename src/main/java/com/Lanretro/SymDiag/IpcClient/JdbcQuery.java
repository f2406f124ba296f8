package com.Lanretro.SymDiag.IpcClient;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

// Internal Class for connect to datasource based on JDBC connection string and execute query with it.
// It is similar to the command line utility jbcconn.exe from Symantec Diagnostic Tool, except it
// integrates with the SymdDiag IPC commands.
// It is hard to write unit test in this class as it it heavily depend on external jar and system(DB configuration)
public class JdbcQuery {

    private JbcCmd _JbcCmd;

    public JdbcQuery(JbcCmd jbcCmd){
        this._JbcCmd = jbcCmd;
    }

    public void execute(){

        IpcClient.logToFile("JdbcQuery.execute", IpcCmds.EntryType.Info, "JdbcQuery.execute.1: " + _JbcCmd.Cmd.Sql, _JbcCmd.SessionId);
        String tmpDir = System.getProperty("java.io.tmpdir");
        IpcClient.logToFile("JdbcQuery.execute", IpcCmds.EntryType.Info, "JdbcQuery.execute.1a: " + tmpDir, _JbcCmd.SessionId);

        String username = _JbcCmd.Cmd.Username;
        String domain = _JbcCmd.Cmd.Domain;
        String password = _JbcCmd.Cmd.Password;

        // Closing the try block ends the impersonation, so the connection is opened and the query
        // run as the given user.
        try(Impersonate imp = new Impersonate(username, domain, password, IpcClient.getDebugLog())) {

            // The temp directory is logged again because impersonation may change the value seen.
            tmpDir = System.getProperty("java.io.tmpdir");
            IpcClient.logToFile("JdbcQuery.execute", IpcCmds.EntryType.Info, "JdbcQuery.execute.1a: " + tmpDir, _JbcCmd.SessionId);

            IpcClient.logToFile("JdbcQuery.execute", IpcCmds.EntryType.Info, "JdbcQuery.execute.2", _JbcCmd.SessionId);

            Connection conn = createConnection();
            IpcClient.logToFile("JdbcQuery.execute", IpcCmds.EntryType.Info, "JdbcQuery.execute.3", _JbcCmd.SessionId);

            try {
                query(conn);
                IpcClient.logToFile("JdbcQuery.execute", IpcCmds.EntryType.Info, "JdbcQuery.execute.4", _JbcCmd.SessionId);
            }
            finally {
                // The connection is closed whether or not the query throws.
                conn.close();
            }
            IpcClient.logToFile("JdbcQuery.execute", IpcCmds.EntryType.Info, "JdbcQuery.execute.5", _JbcCmd.SessionId);
        }
        catch(Exception e)
        {// most common for database credential issue and resulset on closed connection issue
            IpcClient.logToFile("JdbcQuery.execute", IpcCmds.EntryType.Exception, e.getMessage() + "Cause: " + e.getCause() + e.toString() + " when running query: " + _JbcCmd.Cmd.Sql, _JbcCmd.SessionId);
            _JbcCmd.send(e);
        }
    }

    private Connection createConnection() throws ClassNotFoundException, SQLException, IllegalAccessException, InstantiationException
    {
        // Loading the driver class by name registers it with DriverManager before the connection
        // is opened.
        Class.forName(_JbcCmd.Cmd.Driver);

        Connection conn;
        // Without a domain, the credentials go to the driver; with a domain, the URL alone is used
        // and authentication relies on the impersonated identity.
        if(Lib.isNullOrEmpty(_JbcCmd.Cmd.Domain))
            conn = DriverManager.getConnection(_JbcCmd.Cmd.Url, _JbcCmd.Cmd.Username, _JbcCmd.Cmd.Password);
        else
        {
            // if user has specified a domain, we were already impersonated above
            conn = DriverManager.getConnection(_JbcCmd.Cmd.Url);
        }

        return conn;
    }

    private void query(Connection conn) throws SQLException, IOException {

        Statement stmt = null;
        try {
            ResultSet rs = null;
            Long timeInMs = new Long(System.currentTimeMillis());

            stmt = conn.createStatement();

            IpcClient.logToFile("JdbcQuery.query", IpcCmds.EntryType.Info, "Executing Query: " + _JbcCmd.Cmd.Sql, _JbcCmd.SessionId);
            rs = stmt.executeQuery(_JbcCmd.Cmd.Sql);

            // update the last operation time so we don't stop waiting for user input
            IpcClient.updateLastOperationTime();

            IpcClient.logToFile("JdbcQuery.query", IpcCmds.EntryType.Info, "Time to run Query (ms): " + (System.currentTimeMillis() - timeInMs), _JbcCmd.SessionId);
            // The rows are streamed during this call, which must finish before the finally block
            // closes the statement and its ResultSet.
            new JdbcDataTable().send(_JbcCmd, rs);
        }
        finally{
            if(stmt != null)
            {
                try{
                    stmt.close();
                }
                catch (SQLException e)
                {
                    IpcClient.logToFile("JdbcQuery.query", IpcCmds.EntryType.Exception, e.getMessage() + " when running query: " + _JbcCmd.Cmd.Sql, _JbcCmd.SessionId);
                }
            }
        }
    }

    // For JDBC supports multiple queries vs Java DB
    private void multiQuery(CallableStatement stmt, ResultSet rs) throws SQLException {
        // execute returns true when the first result is a ResultSet and false when it is an update
        // count.
        boolean isResultSet = stmt.execute();


        // The results are exhausted only when there is no ResultSet and the update count is -1.
        while(isResultSet || stmt.getUpdateCount() != -1){
            if(isResultSet){
                rs = stmt.getResultSet();
            }
            else if(stmt.getUpdateCount() == -1){
                return;
            }

            isResultSet = stmt.getMoreResults();
        }
    }
}
