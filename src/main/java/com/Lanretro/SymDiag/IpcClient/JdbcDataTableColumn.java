package com.Lanretro.SymDiag.IpcClient;

import java.util.HashMap;

// Represents one data table column in a JdbcDataTable
public class JdbcDataTableColumn {

    // Name of the column
    public String Name;

    // Type of the column
    public DataType Type;

    // If Type is DataType.Unknown, copy of the SQL type is
    // available in this string
    public String TypeUnknown;

    // Constructor
    // name - name of the column
    // type - SQL type of the column.
    public JdbcDataTableColumn(String name, String type) {
        Name = name;
        // Unmapped type names become Unknown, and the raw name is kept in TypeUnknown.
        Type = convert(type);
    }

    public enum DataType {
        Unknown,
        Binary,
        Byte,
        DateTime,
        Decimal,
        Double,
        Float,
        Int16,
        Int32,
        Int64,
        Single,
        String
    }

    /**
     * Built once per class load and shared by every column; it is only read after that.
     */
    private final static HashMap<String, DataType> Map = createMap();

    // Converts a JDBC SQL type to a C# type
    private DataType convert(String sql) {
        DataType retVal;
        // Lookup is an exact, case-sensitive match on the driver's type name, so "varchar" would
        // map to Unknown.
        if (Map.containsKey(sql))
            retVal = Map.get(sql);
        else {
            retVal = DataType.Unknown;
            TypeUnknown = sql;
        }

        return retVal;
    }


    // Not complete - needs further value mapping from SQL into DataType
    private static HashMap<String, DataType> createMap() {
        HashMap<String, DataType> retVal = new HashMap<>();

        retVal.put("VARCHAR", DataType.String);
        retVal.put("CHAR", DataType.String);
        retVal.put("CLOB", DataType.String);
        retVal.put("VARCHAR2", DataType.String);
        retVal.put("TIMESTAMP", DataType.DateTime);
        retVal.put("DATE", DataType.DateTime);
        retVal.put("SHORTINTEGER", DataType.Int16);
        retVal.put("INTEGER", DataType.Int32);
        retVal.put("LONGINTEGER", DataType.Int64);
        retVal.put("SHORTDECIMAL", DataType.Float);
        retVal.put("DECIMAL", DataType.Double);
        retVal.put("NUMBER", DataType.Decimal);

        return retVal;
    }

}
