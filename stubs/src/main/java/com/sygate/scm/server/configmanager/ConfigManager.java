// Stand-in for the management server's ConfigManager: the configuration objects, kept in memory
// and seeded from scm-config.xml on the class path. Each element names a class of
// com.sygate.scm.common.configobject.schema, each attribute or child element one of its fields
// (an element text fills the field "content"); objects with an "id" are found by it.
package com.sygate.scm.server.configmanager;

import com.sygate.scm.common.configobject.TopLevelObject;
import com.sygate.scm.common.configobject.rpc.SqlParameter;
import com.sygate.scm.common.configobject.schema.AvPolicy;
import com.sygate.scm.common.configobject.schema.FwFirewallPolicy;
import com.sygate.scm.common.configobject.schema.FwIdsLibrary;
import com.sygate.scm.common.configobject.schema.HiHostIntegrityPolicy;
import com.sygate.scm.common.configobject.schema.IdsPolicy;
import com.sygate.scm.common.configobject.schema.LuContentPolicy;
import com.sygate.scm.common.configobject.schema.LuPolicy;
import com.sygate.scm.common.configobject.schema.OpAppProtectionPolicy;
import com.sygate.scm.common.configobject.schema.PolicyOverride;
import com.sygate.scm.common.configobject.schema.SemAgentPolicy;
import com.sygate.scm.common.configobject.schema.AdministratorState;
import com.sygate.scm.common.configobject.schema.LuDownloadedContentArray;
import com.sygate.scm.common.configobject.schema.LuSesmContentCatalog;
import com.sygate.scm.common.configobject.schema.SemClientGroupTree;
import com.sygate.scm.common.configobject.schema.SemConfigRoot;
import com.sygate.scm.common.configobject.schema.SemDomain;
import com.sygate.scm.common.configobject.schema.SemLocalSettings;
import com.sygate.scm.common.configobject.schema.SemGroupPolicy;
import com.sygate.scm.common.configobject.schema.SemLocationConfig;
import com.sygate.scm.common.configobject.schema.SemServerList;
import com.sygate.scm.common.configobject.schema.SemServerState;
import com.sygate.scm.common.configobject.schema.SemSite;
import com.sygate.scm.common.configobject.schema.SoftwareDeploymentPolicy;
import com.sygate.scm.common.configobject.schema.SoftwarePackage;
import com.sygate.scm.common.configobject.schema.SysAdministratorArray;
import com.sygate.scm.common.configobject.table.SemTable;
import com.sygate.scm.common.configobject.table.SemTableRow;
import com.sygate.scm.common.configobject.table.SemTableValue;
import com.sygate.scm.server.db.schema.BaseTablePeer;
import com.sygate.scm.server.db.util.DatabaseUtilities;
import com.sygate.scm.server.util.ServerException;
import com.sygate.scm.util.GUID;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ConfigManager {
    private static final String SCHEMA_PACKAGE = "com.sygate.scm.common.configobject.schema.";
    private static ConfigManager instance;

    private final Map<String, Object> byId = new HashMap<String, Object>();
    private final Map<Class<?>, Object> byType = new HashMap<Class<?>, Object>();
    /** Set once the seed is read: objects read later are stored only through an update. */
    private boolean seeded;

    private ConfigManager(InputStream seed) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(seed).getDocumentElement();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Object object = read((Element) n, Class.forName(SCHEMA_PACKAGE + n.getNodeName()), null);
                byType.put(object.getClass(), object);
            }
        }
        seeded = true;
    }

    public static synchronized ConfigManager getConfigManager() throws ServerException {
        if (instance == null) {
            try (InputStream in = ConfigManager.class.getResourceAsStream("/scm-config.xml")) {
                instance = new ConfigManager(in);
            } catch (Exception e) {
                throw new ServerException("Cannot load the configuration: " + e, e);
            }
        }
        return instance;
    }

    public static ConfigManager getReadonlyConfigManager() throws ServerException {
        return getConfigManager();
    }

    public SemConfigRoot getSemConfigRootObject() {
        return (SemConfigRoot) byType.get(SemConfigRoot.class);
    }

    public SemLocalSettings getSemLocalSettings() {
        return (SemLocalSettings) byType.get(SemLocalSettings.class);
    }

    public SysAdministratorArray getSysAdministratorArray() {
        return (SysAdministratorArray) byType.get(SysAdministratorArray.class);
    }

    public SemDomain getSemDomainObject(GUID id) {
        return (SemDomain) get(id, SemDomain.class);
    }

    public SemSite getSemSiteObject(GUID id) {
        return (SemSite) get(id, SemSite.class);
    }

    /** A copy of the tree, as the server hands out: a caller's changes stay out of the configuration. */
    public SemClientGroupTree getSemClientGroupTreeObject(GUID id, GUID domainId) {
        SemClientGroupTree tree = (SemClientGroupTree) get(id, SemClientGroupTree.class);
        try {
            return tree == null ? null : (SemClientGroupTree) readObject(tree.getBytes());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot copy the group tree " + id, e);
        }
    }

    public synchronized void updateSemDomainObject(SemDomain domain, GUID transactionId, Object owner, String updatePolicy) {
        byId.put(new GUID(domain.getId()).getStringRepresentation(), domain);
    }

    /**
     * The object with this id if its type is the one named (the simple class name), else null. The
     * stand-in has one copy of each object, so the two options make no difference.
     */
    public TopLevelObject getTopLevelObject(GUID id, String typeName, GUID domainId, Object owner, boolean option1,
            boolean option2) {
        TopLevelObject object = (TopLevelObject) get(id, TopLevelObject.class);
        return object != null && object.getObjectTypeName().equals(typeName) ? object : null;
    }

    public AvPolicy getAvPolicyObject(GUID id, GUID domainId) {
        return (AvPolicy) get(id, AvPolicy.class);
    }

    public FwFirewallPolicy getFwFirewallPolicyObject(GUID id, GUID domainId) {
        return (FwFirewallPolicy) get(id, FwFirewallPolicy.class);
    }

    public IdsPolicy getIdsPolicyObject(GUID id, GUID domainId) {
        return (IdsPolicy) get(id, IdsPolicy.class);
    }

    public FwIdsLibrary getFwIdsLibraryObject(GUID id, GUID domainId) {
        return (FwIdsLibrary) get(id, FwIdsLibrary.class);
    }

    public OpAppProtectionPolicy getOpAppProtectionPolicyObject(GUID id, GUID domainId) {
        return (OpAppProtectionPolicy) get(id, OpAppProtectionPolicy.class);
    }

    public LuPolicy getLuPolicyObject(GUID id, GUID domainId) {
        return (LuPolicy) get(id, LuPolicy.class);
    }

    public LuContentPolicy getLuContentPolicy(GUID id, GUID domainId) {
        return (LuContentPolicy) get(id, LuContentPolicy.class);
    }

    public HiHostIntegrityPolicy getHiHostIntegrityPolicyObject(GUID id, GUID domainId) {
        return (HiHostIntegrityPolicy) get(id, HiHostIntegrityPolicy.class);
    }

    public PolicyOverride getPolicyOverrideObject(GUID id, GUID domainId) {
        return (PolicyOverride) get(id, PolicyOverride.class);
    }

    public SemLocationConfig getSemLocationConfigObject(GUID id, GUID domainId) {
        return (SemLocationConfig) get(id, SemLocationConfig.class);
    }

    public SemGroupPolicy getSemGroupPolicyObject(GUID id, GUID domainId) {
        return (SemGroupPolicy) get(id, SemGroupPolicy.class);
    }

    public SoftwareDeploymentPolicy getSoftwareDeploymentPolicyObject(GUID id, GUID domainId) {
        return (SoftwareDeploymentPolicy) get(id, SoftwareDeploymentPolicy.class);
    }

    public SoftwarePackage getSoftwarePackageObject(GUID id, GUID domainId) {
        return (SoftwarePackage) get(id, SoftwarePackage.class);
    }

    public SemServerList getSemServerListObject(GUID id, GUID domainId) {
        return (SemServerList) get(id, SemServerList.class);
    }

    /** The server list that a site's clients use when their policy names no other. */
    public synchronized SemServerList getDefServerListObject(GUID siteId) {
        for (Object object : byId.values()) {
            if (object instanceof SemServerList && siteId.equals(((SemServerList) object).getDefaultOfSite())) {
                return (SemServerList) object;
            }
        }
        return null;
    }

    /** The rows of a server-side query (SqlQueryBuilder), as text. */
    public SemTable getSemTable(String sql, List<SqlParameter> parameters, int first, int max, Object transaction,
            boolean readOnly, boolean resolve) throws ServerException {
        SemTable table = new SemTable();
        try (Connection connection = DatabaseUtilities.getDefaultDatabaseConnection();
                PreparedStatement statement = BaseTablePeer.prepare(connection, sql, parameters);
                ResultSet rs = statement.executeQuery()) {
            while (rs.next()) {
                SemTableRow row = new SemTableRow();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.addSemTableValue(new SemTableValue(rs.getString(i)));
                }
                table.addSemTableRow(row);
            }
        } catch (SQLException e) {
            throw new ServerException("Query failed: " + e.getMessage(), e);
        }
        return table;
    }

    public synchronized SemLocationConfig updateSemLocationConfigObject(SemLocationConfig config, GUID domainId,
            Object owner, String changedId) {
        byId.put(new GUID(config.getId()).getStringRepresentation(), config);
        return config;
    }

    public synchronized void updateSemAgentPolicyObject(SemAgentPolicy policy, GUID domainId, Object owner,
            String changedId) {
        byId.put(new GUID(policy.getId()).getStringRepresentation(), policy);
    }

    public SemServerState getSemServerStateObject(GUID id) {
        return (SemServerState) get(id, SemServerState.class);
    }

    public LuDownloadedContentArray getLuDownloadedContentArray(GUID id, Object transaction) {
        return (LuDownloadedContentArray) get(id, LuDownloadedContentArray.class);
    }

    public LuSesmContentCatalog getLuSesmContentCatalog(GUID id, Object transaction) {
        return (LuSesmContentCatalog) get(id, LuSesmContentCatalog.class);
    }

    /** The state of the administrator with the given id. */
    public synchronized AdministratorState getAdministratorStateObject(GUID adminId) {
        for (Object object : byId.values()) {
            if (object instanceof AdministratorState
                    && adminId.equals(new GUID(((AdministratorState) object).getOwnerId()))) {
                return (AdministratorState) object;
            }
        }
        return null;
    }

    /** Stores an object sent by the console handlers in place of the one with its id (or type). */
    public synchronized void updateObject(TopLevelObject object) {
        byId.put(new GUID(object.getId()).getStringRepresentation(), object);
        if (byType.containsKey(object.getClass())) {
            byType.put(object.getClass(), object);
        }
    }

    public synchronized void removeObject(GUID id) {
        byId.remove(id.getStringRepresentation());
    }

    /** Reads an object from the XML that AbstractSchema.getBytes writes. */
    public static Object readObject(byte[] xml) throws Exception {
        Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml)).getDocumentElement();
        ConfigManager manager = getConfigManager();
        synchronized (manager) {
            return manager.read(element, Class.forName(SCHEMA_PACKAGE + element.getNodeName()), null);
        }
    }

    private synchronized Object get(GUID id, Class<?> type) {
        Object object = byId.get(id.getStringRepresentation());
        return type.isInstance(object) ? object : null;
    }

    private Object read(Element element, Class<?> type, Object parent) throws Exception {
        Object object = type.getDeclaredConstructor().newInstance();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attribute = (Attr) attributes.item(i);
            Field field = field(type, attribute.getName());
            field.set(object, value(field.getType(), attribute.getValue()));
        }
        boolean hasChildren = false;
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            hasChildren = true;
            String name = n.getNodeName();
            Field field = field(type, Character.toLowerCase(name.charAt(0)) + name.substring(1));
            if (Collection.class.isAssignableFrom(field.getType())) {
                Class<?> itemType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                @SuppressWarnings("unchecked")
                Collection<Object> items = (Collection<Object>) field.get(object);
                items.add(read((Element) n, itemType, object));
            } else {
                field.set(object, read((Element) n, field.getType(), object));
            }
        }
        String text = element.getTextContent().trim();
        if (!hasChildren && text.length() > 0) {
            Field content = field(type, "content");
            content.set(object, value(content.getType(), text));
        }
        Field parentField = findField(type, "parent");
        if (parentField != null) {
            parentField.set(object, parent);
        }
        Field idField = findField(type, "id");
        if (!seeded && idField != null && idField.get(object) != null) {
            byId.put(new GUID((String) idField.get(object)).getStringRepresentation(), object);
        }
        return object;
    }

    private static Field field(Class<?> type, String name) {
        Field field = findField(type, name);
        if (field == null) {
            throw new IllegalArgumentException(type.getSimpleName() + " has no field " + name);
        }
        return field;
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Object value(Class<?> type, String text) {
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(text);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text);
        }
        return text;
    }
}
