package com.Lanretro.SymDiag.IpcClient;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

// Wraps a DataTable that has been created from an SQL query. Allows jbcconn.exe to return datatable streams that do not need to be
// fully pre-loaded into memory before returning it to the named pipe. A JdbcDataTable is sent by returning the DataTableClass immdiately
// which will set the Columns, and contain no rows. It is then the job of the Caller to get the ResultSet using a provided DataReader
// or similar object and set the Rows object with the resulting list of JdbcDataRow objects.
public class JdbcDataTable implements IStreamingDataSet
{
    public List<JdbcDataTableColumn> Columns = new ArrayList<>();
    private int _SessionId;
    private ResultSet _ResultSet;

    // Create a DataTable from a ResultSet and immedately send the DataTable prior to populating the
    // DataTable with the contents of the ResultSet.
    // rs == the result set to retrieve the data from.

    // Returns immediately
    public void send(JbcCmd jbcCmd, ResultSet rs) throws SQLException, IOException {

        // The session id is kept before the null check so the log entry below and any later
        // writeRows logging carry it.
        _SessionId = jbcCmd.SessionId;

        if(rs == null)
        {
            IpcClient.logToFile("JdbcDataTable.send", IpcCmds.EntryType.Info, "ResultSet is null - sending empty response", _SessionId);
            // With no ResultSet the table is sent with no columns, and writeRows writes nothing
            // because _ResultSet stays null.
            send(jbcCmd);
            return;
        }

        // create the column list
        ResultSetMetaData rsmd = rs.getMetaData();
        // JDBC column indexes are 1-based, so the loop runs from 1 to the column count inclusive.
        for(int i = 1; i <= rsmd.getColumnCount(); i++)
        {
            Columns.add(new JdbcDataTableColumn(rsmd.getColumnName(i), rsmd.getColumnTypeName(i)));
        }

        // Only the ResultSet reference is stored here; rows are read later, when jbcCmd.send calls
        // writeRows, so the statement must still be open at that point.
        _ResultSet = rs;
        _SessionId = jbcCmd.SessionId;

        send(jbcCmd);
    }

    private void send(JbcCmd jbcCmd) throws IOException {
        jbcCmd.send(this);
    }

    @Override
    public String dataType(){
        return "JdbcDataTable";
    }

    @Override
    public void writeRows(JsonWriter jw, Gson gson) throws IOException {
        // A null ResultSet means either no result was given or the rows were already written, so a
        // second call writes nothing.
        if(_ResultSet != null) {

            IpcClient.logToFile("JdbcDataTable.writeRows", IpcCmds.EntryType.Info, "Writing columns list", _SessionId);
            jw.name("Columns");
            gson.toJson(Columns, List.class, jw);

            IpcClient.logToFile("JdbcDataTable.writeRows", IpcCmds.EntryType.Info, "Writing rows list", _SessionId);
            jw.name("Rows");
            jw.beginArray();

            // Counts rows for the summary log only; it has no effect on the output.
            int count_rows = 0;
            try {
                IpcClient.logToFile("JdbcDataTable.writeRows", IpcCmds.EntryType.Info, "=> Getting ResultSet metadata", _SessionId);
                ResultSetMetaData rsmd = _ResultSet.getMetaData();

                IpcClient.logToFile("JdbcDataTable.writeRows", IpcCmds.EntryType.Info, "=> Iterating ResultSet", _SessionId);
                while(_ResultSet.next())
                {
                    count_rows++;
                    JdbcDataRow row = new JdbcDataRow();
                    for(int i = 1; i <= rsmd.getColumnCount(); i++)
                    {
                        // Every value is written as getString, whatever the column type, so the
                        // receiver gets text plus the column type to convert it.
                        row.Columns.add(_ResultSet.getString(i));
                    }

                    // send the row
                    gson.toJson(row, JdbcDataRow.class, jw);
                }

                IpcClient.logToFile("JdbcDataTable.writeRows", IpcCmds.EntryType.Info, "Selected " + count_rows + " rows with " + Columns.size() + " columns.", _SessionId);
            }
            catch (SQLException sql)
            {
                // A failure partway through is logged and passed on, so the caller sends it as an
                // exception; the rows already written stay in the array, which is closed below.
                IpcClient.logToFile("JdbcDataTable.writeRows", IpcCmds.EntryType.Exception, sql.getMessage(), _SessionId);
                throw new IOException(sql);
            }
            finally
            {
                // The array is always closed so the JSON stays well formed even after an SQL
                // error.
                jw.endArray();
                jw.flush();
                // Clearing the field makes writeRows one-shot for this table.
                _ResultSet = null;
            }
        }
    }
}
