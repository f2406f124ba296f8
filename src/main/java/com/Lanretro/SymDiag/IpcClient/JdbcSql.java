package com.Lanretro.SymDiag.IpcClient;

// Describes a single SQL query request from jbcconn.exe
public class JdbcSql {

    /**
     * ExecuteRows is the only command value defined.
     */
    public CmdType Cmd;
    public String Sql;
    public String User;
    public String Password;

    public enum CmdType
    {
        /// Execute the query and return the rows. This is the only command type supported
        ExecuteRows,
    }
}
