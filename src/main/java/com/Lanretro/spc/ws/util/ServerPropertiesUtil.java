/*
 * Reads LU server state for the web services, from the database and from the configuration tree.
 * getLuAttemptSuccesDate runs two MAX queries on the server system log. The content path runs
 * getLatestContentInfo, then getLatestAvailableContent, then getAllAvailableContentForLatest. That
 * last method gathers registrations from the catalog (getAllLuCategoryGroups, then
 * getAllLuCategories) and matches them against the downloaded content pool from
 * getLuDownloadedContentArray. Each link in these lookups may be absent, and the helpers then
 * yield null or an empty list rather than throwing.
 */
package com.lanretro.spc.ws.util;

import com.sygate.scm.common.configobject.schema.GlobalObjectPool;
import com.sygate.scm.common.configobject.schema.LuContentCategory;
import com.sygate.scm.common.configobject.schema.LuContentCategoryGroup;
import com.sygate.scm.common.configobject.schema.LuDownloadedContent;
import com.sygate.scm.common.configobject.schema.LuDownloadedContentArray;
import com.sygate.scm.common.configobject.schema.LuDownloadedContentPool;
import com.sygate.scm.common.configobject.schema.LuRegistration;
import com.sygate.scm.common.configobject.schema.LuServerRegistration;
import com.sygate.scm.common.configobject.schema.LuSesmContentCatalog;
import com.sygate.scm.common.configobject.schema.LuSesmContentCatalogPool;
import com.sygate.scm.common.configobject.schema.ObjReference;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.db.util.DatabaseUtilities;
import com.sygate.scm.server.util.ServerException;
import com.sygate.scm.server.util.ServerLogger;
import com.sygate.scm.util.GUID;
import com.lanretro.spc.ws.admin.returns.LatestContent;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class gets server properties related information
 *
 */
public class ServerPropertiesUtil {

    /**
     * The event ids here are a subset of those in LAST_ATTEMPTED_LU, so the success time found is
     * never later than the attempt time.
     */
    private static final String LAST_SUCCESSFUL_LU = "SELECT MAX(TIME_STAMP) AS LATESTTIME FROM V_SERVER_SYSTEM_LOG WHERE EVENT_ID IN (1794, 1796,1799)";

    private static final String LAST_ATTEMPTED_LU = "SELECT MAX(TIME_STAMP) AS LATESTTIME FROM V_SERVER_SYSTEM_LOG WHERE EVENT_ID IN (1794,1795,1796,1797,1799,1800,1804)";

    /**
     * This method throws a SpcFault when failing to get a server properties
     *
     * @return String[] the latest LU attempt and succuess date or <code>null</code>
     * @throws SpcFault
     */
    public static String[] getLuAttemptSuccesDate() throws SpcFault {

        Connection conn = null;
        Statement statement = null;
        ResultSet rs = null;
        // Slot 0 holds the latest attempt and slot 1 the latest success; slot 1 stays null when no
        // success is logged.
        String[] strDate = new String[2];

        try {

            conn = DatabaseUtilities.getDefaultDatabaseConnection();
            // The same statement runs both queries, and the result set is read forward only.
            statement = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            rs = statement.executeQuery(LAST_ATTEMPTED_LU);
            if (rs.next()) {
                // MAX over no rows still gives one row with NULL, so a NULL value means there is
                // no attempt yet and null is returned.
                long latestAttempt = rs.getLong("LATESTTIME");
                if (rs.wasNull()) {
                    // Returning from inside the try still runs the finally block, so the
                    // connection is closed on this path too.
                    return null;
                }
                strDate[0] = WSDateUtil.convertToString(latestAttempt);
            } else {
                return null;
            }
            // The first result set is closed before the statement is reused for the second query.
            rs.close();

            rs = statement.executeQuery(LAST_SUCCESSFUL_LU);
            if (rs.next()) {
                long latestSuccess = rs.getLong("LATESTTIME");
                // A NULL MAX means attempts exist but none succeeded, and the array is still
                // returned with only slot 0 filled.
                if (!rs.wasNull()) {
                    strDate[1] = WSDateUtil.convertToString(latestSuccess);
                }
            }

        } catch (Exception e) {
            ServerLogger.webServiceLog(e);
            // Any failure, including in the date conversion, is logged and rethrown as SpcFault
            // after the finally block has released resources.
            throw new SpcFault(e);
        } finally {
            if (rs != null)
                DatabaseUtilities.closeResultSet(rs);
            if (statement != null)
                DatabaseUtilities.closeStatement(statement);
            if (conn != null)
                DatabaseUtilities.closeConnection(conn);
        }

        return strDate;
    }

    /**
     * This method makes information about latest Content
     * <p>
     * This method iterates to find and construct LatestContent information from a HashMap(key - server Moniker value - latest
     * product available version)
     *
     * @param mapLUContentTypeMonikers
     *            HashMap
     * @return List<LatestContent> object
     */
    public static List<LatestContent> getLatestContentInfo(Map<String, String> mapLUContentTypeMonikers) {

        List<LatestContent> returnData = new ArrayList<LatestContent>();

        Set<String> setLUContentTypeMonikers = mapLUContentTypeMonikers.keySet();
        // Only the map keys are passed on; they are matched against registration monikers further
        // down.
        Vector<WSLUDownloadContentObject> contents = getLatestAvailableContent(setLUContentTypeMonikers);

        for (WSLUDownloadContentObject curObject : contents) {
            // The split argument is a regular expression, so the dot matches any character. For
            // "12-34 rev. 5" the parts are "12-34 " and " 5".
            String[] virusDefarr = ((String) curObject.getValueAt(1)).split("rev.");
            // Hyphens and surrounding spaces are dropped from the part before the separator. For
            // the example this gives "1234", and appending the trimmed " 5" gives "12345".
            StringTokenizer tokens = new StringTokenizer(virusDefarr[0], "-");
            StringBuffer virusDef = new StringBuffer();
            while (tokens.hasMoreTokens()) {
                virusDef.append(tokens.nextToken().trim());
            }
            virusDef.append(virusDefarr[1].trim());

            // The lookup key is the content's server moniker; if the caller's map lacks it, the
            // LatestContent gets null as its first value.
            returnData.add(new LatestContent(mapLUContentTypeMonikers.get(curObject.content.getServerMoniker()), virusDef
                    .toString()));
        }

        return returnData;
    }

    /**
     *
     *
     * This method finds latest content available for interested content monikers
     *
     * @param intrestedContentMonikers
     *            Set<String>
     *
     * @return Vector<WSLUDownloadContentObject>
     */
    public static Vector<WSLUDownloadContentObject> getLatestAvailableContent(Set<String> intrestedContentMonikers) {
        Vector<WSLUDownloadContentObject> retValue = new Vector<WSLUDownloadContentObject>();
        // These are all matched content objects, in reverse order of the downloaded content array.
        Vector<WSLUDownloadContentObject> v = getAllAvailableContentForLatest(intrestedContentMonikers);
        Iterator<WSLUDownloadContentObject> i = v.iterator();
        HashMap<String, WSLUDownloadContentObject> monikerContentObjMap = new HashMap<String, WSLUDownloadContentObject>();

        while (i.hasNext()) {
            WSLUDownloadContentObject ldco = i.next();
            // Content is grouped by client moniker, and each group keeps one object.
            if (!monikerContentObjMap.containsKey(ldco.getClientMoniker())) {
                monikerContentObjMap.put(ldco.getClientMoniker(), ldco);
            } else {
                WSLUDownloadContentObject ldcoAdded = monikerContentObjMap.get(ldco
                        .getClientMoniker());
                String seqAdded = ldcoAdded.getSequenceNum();
                // Sequence numbers are compared as integers, so "12" beats "7" even though it
                // sorts lower as text.
                int seqNumAdded = Integer.parseInt(seqAdded);
                String seq = ldco.getSequenceNum();
                int seqNum = Integer.parseInt(seq);
                // The comparison is strict, so on equal sequence numbers the object seen first
                // stays. Because of the reversed input, that is the later array entry.
                if (seqNumAdded < seqNum) {

                    monikerContentObjMap.put(ldco.getClientMoniker(), ldco);
                }

            }
        }

        // The result order follows HashMap iteration and is not defined.
        retValue.addAll(monikerContentObjMap.values());
        return retValue;
    }

    /**
     * This method finds all contents available from interested monikers
     *
     * @param intrestedContentMonikers
     *            Set<String>
     *
     * @return Vector<WSLUDownloadContentObject>
     */
    public static Vector<WSLUDownloadContentObject> getAllAvailableContentForLatest(Set<String> intrestedContentMonikers) {
        //
        // Collect the registrations of the interested monikers
        //
        Map<String, LuRegistration> registrations = new HashMap<String, LuRegistration>();

        List<LuContentCategory> categories = getAllLuCategories();
        for (Iterator<LuContentCategory> iter = categories.iterator(); iter.hasNext();) {
            LuContentCategory category = iter.next();

            for (int i = 0, n = category.getLuRegistrationCount(); i < n; ++i) {
                LuRegistration reg = category.getLuRegistration(i);
                LuServerRegistration serverReg = reg.getLuServerRegistration();
                if (serverReg != null) {
                    String moniker = serverReg.getMoniker();
                    if (intrestedContentMonikers.contains(moniker)) {
                        // The map is keyed by the server registration moniker. If two categories
                        // register the same moniker, the later one wins.
                        registrations.put(moniker, reg);
                    }
                }
            }
        }

        //
        // Get all the content from the server
        //
        Vector<WSLUDownloadContentObject> contents = new Vector<WSLUDownloadContentObject>();

        // A null array means some link in the pool lookup was missing, and the result is then an
        // empty vector.
        LuDownloadedContentArray contentArray = getLuDownloadedContentArray();
        if (contentArray != null) {
            // The array is walked from the end, which fixes the order the dedup step sees.
            for (int i = contentArray.getLuDownloadedContentCount() - 1; i >= 0; --i) {
                LuDownloadedContent content = contentArray.getLuDownloadedContent(i);
                // The optional client moniker is first looked up among server-registration
                // monikers; only when that fails is the content's own server moniker tried.
                LuRegistration reg = registrations.get(content.getOptClientMoniker());
                if (reg != null) {
                    WSLUDownloadContentObject ldco = new WSLUDownloadContentObject(reg, content);
                    // Every matched object is marked enabled, and each content entry is added at
                    // most once.
                    ldco.setEnabled(true);
                    contents.add(ldco);
                } else {
                    String serverMoniker = content.getServerMoniker();
                    if (serverMoniker != null) {
                        LuRegistration serverReg = registrations.get(serverMoniker);
                        if (serverReg != null) {
                            WSLUDownloadContentObject ldco = new WSLUDownloadContentObject(serverReg, content);
                            ldco.setEnabled(true);
                            contents.add(ldco);
                        }
                    }
                }
            }
        }

        return contents;
    }

    /**
     * This method returns all contents downloaded to server
     *
     * @return the LuDownloadedContentArray or <code>null<code>
     *
     */
    public static LuDownloadedContentArray getLuDownloadedContentArray() {

        try {
            ConfigManager manager = ConfigManager.getConfigManager();
            GlobalObjectPool globalPool = manager.getSemConfigRootObject().getOptGlobalObjectPool();
            // Every null check on the way to the pool reference returns null instead of failing.
            if (globalPool == null) {
                return null;
            }
            LuDownloadedContentPool contentPool = globalPool.getOptLuDownloadedContentPool();
            if (contentPool == null) {
                return null;
            }
            ObjReference objRef = contentPool.getObjReference();
            if (objRef == null) {
                return null;
            }
            // The second argument is passed as null, matching the catalog lookup below.
            return manager.getLuDownloadedContentArray(new GUID(objRef.getTargetId()), null);
        } catch (ServerException ex) {
            // A ServerException is printed, not logged or rethrown, and the caller cannot tell it
            // apart from a missing pool.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * This method returns the content categories of all category groups.
     *
     *
     * @return the categories, possibly empty
     *
     */
    public static List<LuContentCategory> getAllLuCategories() {

        // Categories are flattened in group order, then in their order inside each group.
        List<LuContentCategory> categories = new ArrayList<LuContentCategory>();
        List<LuContentCategoryGroup> categoryGroups = getAllLuCategoryGroups();
        for (int i = 0; i < categoryGroups.size(); i++) {
            LuContentCategoryGroup categoryGroup = categoryGroups.get(i);
            for (int j = 0; j < categoryGroup.getLuContentCategoryCount(); ++j) {
                categories.add(categoryGroup.getLuContentCategory(j));
            }
        }
        return categories;
    }

    /**
     * This method returns all of the content category groups
     *
     * @return the content category groups, possibly empty
     */
    public static List<LuContentCategoryGroup> getAllLuCategoryGroups() {

        List<LuContentCategoryGroup> groups = new ArrayList<LuContentCategoryGroup>();

        try {

            // Each missing link (global pool, catalog pool, reference, catalog) leaves the list
            // empty.
            GlobalObjectPool globalPool = ConfigManager.getConfigManager().getSemConfigRootObject().getOptGlobalObjectPool();
            if (globalPool != null) {
                LuSesmContentCatalogPool catalogPool = globalPool.getOptLuSesmContentCatalogPool();
                if (catalogPool != null) {
                    ObjReference objRef = catalogPool.getObjReference();
                    if (objRef != null) {
                        LuSesmContentCatalog catalog = ConfigManager.getConfigManager().getLuSesmContentCatalog(
                                new GUID(objRef.getTargetId()), null);
                        if (catalog != null) {
                            for (int i = 0; i < catalog.getLuContentCategoryGroupCount(); i++) {
                                LuContentCategoryGroup group = catalog.getLuContentCategoryGroup(i);
                                groups.add(group);
                            }
                        }
                    }
                }
            }

        } catch (Exception ex) {
            // Any exception is caught here, so groups added before the failure are still returned.
            ex.printStackTrace();
        }

        return groups;
    }

}
