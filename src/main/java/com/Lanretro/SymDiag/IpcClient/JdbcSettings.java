package com.Lanretro.SymDiag.IpcClient;

import com.google.gson.annotations.SerializedName;

// Settings required by jbcconn.exe in otder to execute a query via datasource
public class JdbcSettings {

    public String Driver;
    public String Jar;
    public String Url;
    public String Username;
    public String Password;
    public String Domain;
    public OperationType Operation;
    public String Sql;
    public String DebugLog;

    public enum OperationType {
        /**
         * Serialized as "0", so the numeric value sent by the peer maps to Query.
         */
        @SerializedName("0")
        Query
    }
}
