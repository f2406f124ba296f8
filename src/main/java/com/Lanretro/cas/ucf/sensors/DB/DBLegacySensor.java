/*
 * Turns database rows into flat event strings by polling a rotating deque of query sets, keeping a
 * set while it yields events and moving on when it is empty. The primary query's result set is
 * kept on its query set between calls, so a later read resumes where the last one stopped. Each
 * primary row is formatted first, and then the set's secondary queries add their rows to the same
 * event. After each row, the last field values become the last-position parameters for the next
 * execution. Failing sets are recorded as broken, and the connection closes once every set is
 * broken.
 */
package com.lanretro.cas.ucf.sensors.DB;

import com.lanretro.cas.ucf.sensors.ReadDeviceException;
import com.lanretro.lib.msg.Message;
import com.lanretro.lib.msg.Settings;
import com.lanretro.lib.queue.Sink;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DBLegacySensor extends DBSensorModule  {

    private static final Logger logger = LoggerFactory.getLogger(DBLegacySensor.class);

    /**
     * Stored in place of a value that is empty after trimming, so the per-field string array never
     * holds an empty string.
     */
    private static final String NULL_VALUE = "null";
    /**
     * Separates field names from values and one field from the next, giving events such as
     * "id|5|name|ab".
     */
    private static final String resultStringDelimiter = "|";

    public DBLegacySensor(Settings config, Sink<Message> sink) {
        super(config, sink);
    }


    /**
     * Reads until maxEventsToReturn events are collected or the deque has been rotated back to the
     * set it started on. With deque [A,B,C] reading starts at C; an empty C polls A, leaving
     * [B,C,A], then B, then C again, which ends the loop.
     */
    public Collection<String> read(int maxEventsToReturn) throws Exception {
        Collection<String> events = new ArrayList<>(maxEventsToReturn);
        
        try {
            QuerySet firstQuerySet = querySets.getLast();
            QuerySet querySet = firstQuerySet;
            do {
                int beforeEvents = events.size();
                readQuerySetToStrings(querySet, events, maxEventsToReturn - beforeEvents);
                if (events.size() == beforeEvents) {
                    // Only a set that returned nothing rotates; a productive set stays current and
                    // is read again with the remaining budget.
                    querySet = querySets.pollFirst();
                    querySets.addLast(querySet);
                } else {
                    // The interrupt is checked before the position is saved, so an interrupted
                    // read does not persist the position of events it never returns.
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException();
                    }
                    setLastPositionToProperties(new QuerySet[]{querySet});
                }
            } while (events.size() < maxEventsToReturn && querySet != firstQuerySet);
            // When every set is broken, the connection is released rather than kept open for
            // queries that all fail.
            if (querySets.size() == brokenQuerySets.size()) {
                closeConnection();
            }
            return events;
        } catch (Exception ex) {
            // The first-start flag is cleared on any failure before the exception is passed on.
            this.isFirstStart = false;
            throw ex;
        }
    }

    /**
     * Recurses through the secondary queries from queryIndex onward, visiting each index once and
     * appending their rows to sb. Each call recurses into the next index before closing its own
     * result set, so earlier secondary result sets stay open while later queries run.
     */
    private void getOneQueryResultString(StringBuilder sb, Query[] queries, int queryIndex,
                                HashMap<String, String[]> queryRoot2ResultStrings, HashMap<Integer, String> queryIndex2ParamCombo) throws SQLException {
                                                                                              
        if (queryIndex >= queries.length) {
            return;
        }
        Query query = queries[queryIndex];
        QueryParam[] queryParams = query.getQueryParams();
        StringBuilder paramCombo = null;

        if (queryParams != null) {
            paramCombo = new StringBuilder();

            for (QueryParam queryParam : queryParams) {
                paramCombo.append(queryParam.getParamValue()).append("||");
            }
        }

        // The parameter values joined by "||" form the key that tells whether this index was
        // already run with the same parameters; a query without parameters has a null key.
        String paramComboStr = (paramCombo != null) ? paramCombo.toString() : null;
        String paramComboEntry = queryIndex2ParamCombo.get(queryIndex);
        boolean alreadyDoneQuery = (paramComboEntry != null && paramComboEntry.equals(paramComboStr));
        int curQueryIndex = queryIndex;

        ResultSet qryResultSet = null;
        boolean hasNext = !alreadyDoneQuery;

        if (hasNext) {
            try {
                // A paused query is treated as having no rows, and a SQL error while executing or
                // fetching pauses the query instead of failing the event.
                if (query.isPaused()) {
                    hasNext = false;
                } else {
                    qryResultSet = query.execute(this);
                    hasNext = qryResultSet.next();
                }
            } catch (SQLException ex) {
                // Ignoring a failure of a secondary query
                query.pause();
                hasNext = false;
            }
            queryIndex2ParamCombo.put(queryIndex, paramComboStr);
        }
        // With no rows the event keeps only the earlier fields, and the remaining queries still
        // run.
        if (!hasNext) {
                curQueryIndex++;
            if (curQueryIndex < queries.length) {
                getOneQueryResultString(sb, queries, curQueryIndex, queryRoot2ResultStrings, queryIndex2ParamCombo);
            }
        } else {
            // Every row is appended to sb, but the map keeps only the last row's strings for this
            // query root, since each put replaces the previous one.
            while (hasNext) {
                String[] resultStrings = makeStringArrayFromOneRow(sb, queries, queryIndex, qryResultSet);
                queryRoot2ResultStrings.put(query.getQueryRoot(), resultStrings);
                hasNext = qryResultSet.next();
            }

            curQueryIndex++;
            if (curQueryIndex < queries.length) {
                getOneQueryResultString(sb, queries, curQueryIndex, queryRoot2ResultStrings, queryIndex2ParamCombo);
            }
        }
        if (qryResultSet != null) {
            try {
                qryResultSet.close();
            } catch (SQLException ex) {
                logger.warn("Cannot close ResultSet: {}", ex.getMessage());
            }
        }
    }

    /**
     * Adds up to maxEventsToReturn events from one query set and updates its last-position
     * parameters. SQL errors are handled here, so the caller sees an exception only for an
     * unsupported product version or when every set has become broken.
     */
    private void readQuerySetToStrings(QuerySet querySet, Collection<String> querySetsEvents,
                                int maxEventsToReturn) throws SQLException {
                                                                                          
        Query[] queries = querySet.queries();
        Query query = queries[0];

        boolean queryExecuted = false;
        ResultSet query0ResultSet = querySet.getPrimaryQueryResultSet();
        try {
            // Only when the previous result set is exhausted is the primary query run again;
            // otherwise reading continues on the stored result set.
            if (!querySet.isMoreToRead()) {
                if (query0ResultSet != null) {
                    query0ResultSet.close();
                }
                
                query0ResultSet = query.execute(this);
                queryExecuted = true;
                querySet.setPrimaryQueryResultSet(query0ResultSet);
                if (!querySet.setMoreToRead(query0ResultSet.next())) {
                    // Empty primary query result
                    setQuerySetIsSuccessful(querySet);
                    return;
                }
            }
            QueryParam[] queryParams = query.getQueryParams();
            QueryField[] queryFields = query.getFields();
            // Fields are read by column position, so a field list longer than the result's columns
            // is rejected before any row is read.
            if (queryFields.length > query0ResultSet.getMetaData().getColumnCount()) {
                throw new ReadDeviceException("Specified field count greater than present in the query: " + query);
            }
            StringBuilder row = new StringBuilder(256);
            for (int rowCount = 0; rowCount < maxEventsToReturn; rowCount++) {
                // Both maps are new for every row, so nothing carries over from one event to the
                // next.
                HashMap<String, String[]> queryRoot2ResultStrings = new HashMap<String, String[]>();
                HashMap<Integer, String> queryIndex2ParamCombo = new HashMap<Integer, String>();

                row.setLength(0);
                
                    String[] resultStrings = makeStringArrayFromOneRow(row, queries, 0, query0ResultSet);
                    queryRoot2ResultStrings.put(queries[0].getQueryRoot(), resultStrings);

                    getOneQueryResultString(row, queries, 1, queryRoot2ResultStrings, queryIndex2ParamCombo);
                    querySetsEvents.add(row.toString());
                for (QueryParam queryParam : queryParams) {
                    // The field index of a parameter is 1-based. For index 2 the value comes from
                    // the second field's last read value.
                    if (queryParam instanceof QueryParamLastPositionStyle) {
                        int fieldIndex = queryParam.getFieldIndex();
                        QueryField field = queryFields[fieldIndex - 1];
                        Object lastId = field.getLastFieldValue();
                        // For example, a timestamp with getTime() 1500 and getNanos() 500000000
                        // becomes the parameter "1500.500000000".
                        if (queryParam.isTimestamp() && lastId instanceof Timestamp) {
                            // Uses millis for timestamps
                            lastId = String.valueOf(((Timestamp) lastId).getTime()) + "." + ((Timestamp) lastId).getNanos();
                        }
                        queryParam.setParamValue(String.valueOf(lastId));
                    }
                }
                // When the stored result set runs out, the query is executed once more with the
                // updated parameters, but only if this call has not executed it yet; this keeps a
                // single call from looping over repeated executions.
                if (!querySet.setMoreToRead(query0ResultSet.next())) {
                    query0ResultSet.close();
                    if (queryExecuted) {
                        break;
                    }
                    
                    query0ResultSet = query.execute(this);
                    queryExecuted = true;
                    querySet.setPrimaryQueryResultSet(query0ResultSet);

                    if (!querySet.setMoreToRead(query0ResultSet.next())) {
                        break;
                    }
                }
            }
            if (logger.isDebugEnabled()) {
                StringBuilder sb = new StringBuilder("Last position for \"" + querySet + "\" is [");
                boolean first = true;
                for (QueryParam param : queryParams) {
                    if (param instanceof QueryParamLastPositionStyle) {
                        if (!first) {
                            sb.append(", ");
                        }
                        sb.append("(").append(param.getFieldTypeName()).append(")");
                        sb.append(param.getParamValue());
                        first = false;
                    }
                }
                sb.append("]");
                logger.debug(sb.toString());
            }
            setQuerySetIsSuccessful(querySet);
        } catch (SQLException e) {
            // Errors from a set already marked broken are dropped without logging.
            if (!brokenQuerySets.contains(querySet)) {
                String msg = e.getMessage();

                if (msg != null) {
                    if (msg.contains("Invalid column name")) {
                        logger.error("Database query {} failed. Code: {}, error: {}", new Object[]{query.getName(), e.getErrorCode(), e.getMessage()});
                        throw new ReadDeviceException("Unsupported product version.", e);
                    } else if (msg.contains("The query was canceled")) {
                        logger.warn("Database query {}. {}", query.getName(), msg);
                        return;
                    }
                }
                logger.warn("Database query {} failed. {}", query.getName(), e.getMessage());
                brokenQuerySets.add(querySet);
                // While some sets still work, the failure is absorbed. Once all are broken, the
                // original error is thrown if a read had succeeded before; otherwise it is wrapped
                // as a configuration error.
                if (querySets.size() == brokenQuerySets.size()) {
                    if (isFirstReadSuccessful) {
                        throw e;
                    } else {
                        throw new ReadDeviceException("Database configuration error", e);
                    }
                }
            }
        }
    }

    /**
     * Formats one row of the query at queryIndex into sb and returns the trimmed string per field.
     * A field whose value is null, or converts to null, leaves its array slot null and adds
     * nothing to sb.
     */
    private static String[] makeStringArrayFromOneRow(StringBuilder sb, Query[] queries, int queryIndex, ResultSet queryResultSet) throws SQLException {
        QueryField[] fields = queries[queryIndex].getFields();
        
        if (fields != null) {
            String[] resultStrings = new String[fields.length];
            for (int i = 0; i < fields.length; i++) {
                QueryField field = fields[i];
                // Column i+1 matches field i, because JDBC columns are 1-based. The raw value is
                // recorded as the field's last value, which later feeds the last-position
                // parameters.
                Object value = field.setLastFieldValue(queryResultSet.getObject(i + 1));
                if (value != null && (value = value(field, value)) != null) {
                    
                    String str = String.valueOf(value).trim();
                    if (str.isEmpty()) {
                        str = NULL_VALUE;

                    }
                    // A delimiter goes before every field except the first in the builder.
                    // Secondary rows therefore continue the same pipe-separated sequence as the
                    // primary row.
                    if (sb.length() > 0) {
                        sb.append(resultStringDelimiter);
                    }
                    sb.append(fields[i].getFieldName()).append(resultStringDelimiter);
                    // The builder receives the converted value itself. The "null" substitution
                    // applies only to the returned array.
                    sb.append(value);

                    resultStrings[i] = str;
                }
            }
            return resultStrings;
        } else {
            throw new SQLException("Field list for query " + queryIndex + " is empty");
        }
    }

    private static Object value(QueryField field, Object value) {
        switch (field.type()) {
            case CHAR:
                return trim(String.valueOf(value));
            case TIMESTAMP:
                // Timestamps become epoch milliseconds, dropping the nanosecond part that the
                // last-position parameter keeps.
                return ((Timestamp) value).getTime();
            case BYTES:
                return byteArrayToHexString((byte[]) value);
            case INT:
            case LONG:
            case BOOL:
            case FLOAT:
            case DOUBLE:
                return value;
            default:
                return value.toString();
        }
    }
}
