/*
 * Static helpers behind the administrator web service calls. They create and delete administrator
 * accounts, list the accounts a caller may see, and report database and server properties for the
 * local site. Public methods validate the session, read the caller's AdminCredential and check
 * rights through AdminPermissions and site privilege entries. Account changes become configuration
 * objects sent through console request handlers, each answering into a fresh DOM document whose
 * root is Response. When the context allows encoding, incoming strings are decoded before
 * validation and outgoing strings are encoded last. A lazily built comparator and a shared
 * Collator sort admin lists.
 */
package com.lanretro.spc.ws.admin;

import com.sygate.scm.common.communicate.ResponseObject;
import com.sygate.scm.common.configobject.AbstractSchema;
import com.sygate.scm.common.configobject.MetadataAttributes;
import com.sygate.scm.common.configobject.TimeUtil;
import com.sygate.scm.common.configobject.TopLevelObject;
import com.sygate.scm.common.configobject.ValidationException;
import com.sygate.scm.common.configobject.schema.AdminContext;
import com.sygate.scm.common.configobject.schema.AdminPayload;
import com.sygate.scm.common.configobject.schema.AdministratorState;
import com.sygate.scm.common.configobject.schema.AllowedClientGroup;
import com.sygate.scm.common.configobject.schema.AppLearning;
import com.sygate.scm.common.configobject.schema.Backup;
import com.sygate.scm.common.configobject.schema.BackupContent;
import com.sygate.scm.common.configobject.schema.Database;
import com.sygate.scm.common.configobject.schema.DatabaseArray;
import com.sygate.scm.common.configobject.schema.DatabasePrivilege;
import com.sygate.scm.common.configobject.schema.DirectoryServerIntegration;
import com.sygate.scm.common.configobject.schema.EmailServerConfig;
import com.sygate.scm.common.configobject.schema.GroupId;
import com.sygate.scm.common.configobject.schema.License;
import com.sygate.scm.common.configobject.schema.LocalizedStrings;
import com.sygate.scm.common.configobject.schema.LoginConfig;
import com.sygate.scm.common.configobject.schema.LuCategories;
import com.sygate.scm.common.configobject.schema.LuCategory;
import com.sygate.scm.common.configobject.schema.LuConfig;
import com.sygate.scm.common.configobject.schema.LuContentCategory;
import com.sygate.scm.common.configobject.schema.LuDownloadSchedule;
import com.sygate.scm.common.configobject.schema.LuSupportLanguage;
import com.sygate.scm.common.configobject.schema.ObjReference;
import com.sygate.scm.common.configobject.schema.PrivilegeValue;
import com.sygate.scm.common.configobject.schema.ReadOnlyClientGroup;
import com.sygate.scm.common.configobject.schema.Schedule;
import com.sygate.scm.common.configobject.schema.SemAdminNotification;
import com.sygate.scm.common.configobject.schema.SemAdminPrivilege;
import com.sygate.scm.common.configobject.schema.SemAdministrator;
import com.sygate.scm.common.configobject.schema.SemClientGroup;
import com.sygate.scm.common.configobject.schema.SemClientGroupTree;
import com.sygate.scm.common.configobject.schema.SemConfigRoot;
import com.sygate.scm.common.configobject.schema.SemDomain;
import com.sygate.scm.common.configobject.schema.SemDomainArray;
import com.sygate.scm.common.configobject.schema.SemLocalSettings;
import com.sygate.scm.common.configobject.schema.SemServer;
import com.sygate.scm.common.configobject.schema.SemServerState;
import com.sygate.scm.common.configobject.schema.SemSite;
import com.sygate.scm.common.configobject.schema.SemSiteArray;
import com.sygate.scm.common.configobject.schema.ServerBackupConfig;
import com.sygate.scm.common.configobject.schema.ServerPrivilege;
import com.sygate.scm.common.configobject.schema.ServerPrivilegeSet;
import com.sygate.scm.common.configobject.schema.SiteDBMaintenance;
import com.sygate.scm.common.configobject.schema.SitePrivilege;
import com.sygate.scm.common.configobject.schema.SitePrivilegeSet;
import com.sygate.scm.common.configobject.schema.SysAdministratorArray;
import com.sygate.scm.common.configobject.schema.TelemetryDataConfigSettings;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.consolemanager.AdminCredential;
import com.sygate.scm.server.consolemanager.WsConsoleSession;
import com.sygate.scm.server.consolemanager.requesthandler.AdminHandler;
import com.sygate.scm.server.consolemanager.requesthandler.Handler;
import com.sygate.scm.server.consolemanager.requesthandler.UpdateObjectHandler;
import com.sygate.scm.server.licensemanager.LicenseManager;
import com.sygate.scm.server.metadata.MetadataManager;
import com.sygate.scm.server.servlet.RequestData;
import com.sygate.scm.server.util.ScmProperties;
import com.sygate.scm.server.util.ServerException;
import com.sygate.scm.server.util.ServerLogger;
import com.sygate.scm.util.EmailValidator;
import com.sygate.scm.util.GUID;
import com.sygate.scm.util.GUIDGenerator;
import com.sygate.scm.util.IntegerSet;
import com.sygate.scm.util.LuLocalizedStringUtility;
import com.sygate.scm.util.ScmLicense;
import com.sygate.scm.util.Utility;
import com.lanretro.spc.ws.admin.returns.AdminInfo;
import com.lanretro.spc.ws.admin.returns.BackupServer;
import com.lanretro.spc.ws.admin.returns.DBAccessInfo;
import com.lanretro.spc.ws.admin.returns.DBGeneralInfo;
import com.lanretro.spc.ws.admin.returns.DBManagementSettings;
import com.lanretro.spc.ws.admin.returns.DatabaseInfo;
import com.lanretro.spc.ws.admin.returns.DirServerInfo;
import com.lanretro.spc.ws.admin.returns.FileSystemInfo;
import com.lanretro.spc.ws.admin.returns.LatestContent;
import com.lanretro.spc.ws.admin.returns.LicenseInfo;
import com.lanretro.spc.ws.admin.returns.LuInfo;
import com.lanretro.spc.ws.admin.returns.MailServerInfo;
import com.lanretro.spc.ws.admin.returns.NetworkInfo;
import com.lanretro.spc.ws.admin.returns.ServerBasicInfo;
import com.lanretro.spc.ws.admin.returns.ServerProperties;
import com.lanretro.spc.ws.admin.returns.ServerSpecificInfo;
import com.lanretro.spc.ws.admin.returns.SiteBasicInfo;
import com.lanretro.spc.ws.admin.returns.SiteGeneralSettings;
import com.lanretro.spc.ws.admin.returns.SiteWideInfo;
import com.lanretro.spc.ws.session.SessionUtil;
import com.lanretro.spc.ws.util.AdminNotificationObject;
import com.lanretro.spc.ws.util.AdminPermissions;
import com.lanretro.spc.ws.util.AdminStateObject;
import com.lanretro.spc.ws.util.DomainUtil;
import com.lanretro.spc.ws.util.LogUtil;
import com.lanretro.spc.ws.util.ServerPropertiesUtil;
import com.lanretro.spc.ws.util.WSDateUtil;
import com.lanretro.spc.ws.util.WSProperties;
import com.lanretro.spc.ws.util.WebServiceUtil;
import com.lanretro.spc.ws.util.returns.AdminSelfDeleteFault;
import com.lanretro.spc.ws.util.returns.BadArgumentFault;
import com.lanretro.spc.ws.util.returns.BuiltInAdminDeleteFault;
import com.lanretro.spc.ws.util.returns.InsufficientAccessFault;
import com.lanretro.spc.ws.util.returns.InvalidAdminFault;
import com.lanretro.spc.ws.util.returns.InvalidSessionFault;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.ws.WebServiceContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Administration utility class for the admin web service. Provides static methods to perform operations on
 * administration objects like adding an admin user, deleting an admin user, getting administrator accounts and
 * reading database and server properties.
 */
public class AdminUtil {

    /**
     * Administrator kinds accepted by createAdminAccount and carried in AdminInfo.adminType. The
     * list comparator ranks them in this order: system first, then domain, then limited. Any other
     * value is ranked together with limited administrators.
     */
    public static final int SYSTEM_ADMIN = 0;
    public static final int DOMAIN_ADMIN = 1;
    public static final int LIMITED_ADMIN = 2;
    /**
     * Built on the first call to getAdminObjectComparator and reused by every later sort. It stays
     * null until an admin list is requested.
     */
    private static Comparator<AdminInfo> adminComparator = null;
    /**
     * Default-locale collator used to order user names of the same administrator kind, so the
     * ordering follows locale rules rather than raw char values.
     */
    private static Collator myCollator = Collator.getInstance();

    /**
     * Steps run in a fixed order: decode the arguments, validate the session, check the caller's
     * rights, validate every input, build the administrator and its privileges, reject duplicate
     * names, then store. Because every check comes before anything is written, a rejected request
     * leaves the configuration untouched. System administrators go into the system administrator
     * array with no privilege object. Other kinds are wrapped in a new AdminContext that is added
     * to the caller's domain. Both paths then add an AdministratorState owned by the state's owner
     * id and write a success audit.
     */
    public static void createAdminAccount(WebServiceContext wsContext, String userName, String fullName, String password,
            int adminType, String emailId) throws SpcFault, InsufficientAccessFault, InvalidSessionFault, BadArgumentFault {

        ServerLogger.webServiceLog(Level.FINE, "Enter Method: createAdminAccount");

        AdminCredential credential = null;
        try {
            // Decode the arguments if encoding is allowed
            boolean isEncodingAllowed = WebServiceUtil.isEncodingAllowed(wsContext);
            // Decoding happens before validation, so the length and character rules below apply to
            // the decoded text. Each decode call is given the message key for its own argument.
            ServerLogger.webServiceLog(Level.FINE, "isEncodingAllowed=" + isEncodingAllowed);
            if (isEncodingAllowed) {
                userName = WebServiceUtil.decodeString(userName, "WSException.invalidUserName");
                fullName = WebServiceUtil.decodeString(fullName, "WSException.invalidFullName");
                password = WebServiceUtil.decodeString(password, "WSException.invalidPassword");
                emailId = WebServiceUtil.decodeString(emailId, "WSException.invalidEmailAddress");
            }

            // checking if the session is valid
            SessionUtil.validateSession(wsContext);

            // The credential supplies the domain id, the admin id and the system-admin flag that
            // every later check uses. It must be read after validateSession, because it comes from
            // the same session.
            credential = SessionUtil.getAdminCredential(wsContext);

            // Any administrator without admin privilege in its own domain is refused here,
            // whatever adminType it asked for. Limited administrators therefore can never create
            // accounts.
            AdminPermissions adminPermissions = new AdminPermissions(credential.getDomainID(), credential.admin.getId(), credential.isSysAdmin());
            if (!adminPermissions.hasAdminPrivelege()) {
                throw new InsufficientAccessFault("WSException.insufficientUserPrivileges");
            }

            // System Admin is created only by the system Admin
            if (adminType == SYSTEM_ADMIN) {

                // A domain administrator may create domain or limited accounts, but only a system
                // administrator may create another system administrator.
                if (!credential.isSysAdmin()) {
                    throw new InsufficientAccessFault("WSException.insufficientUserPrivileges");
                }
            }

            // Verify the input parameters and create admin object
            validateAdminUserName(userName);
            // Validation runs before any object is created. An invalid user name, password, full
            // name or e-mail address throws BadArgumentFault while nothing has been built or sent
            // yet.
            validatePassword(password);
            validateFullName(fullName);
            validateEmailId(emailId);

            SemAdministrator semAdmin = null;
            // The new administrator gets a generated id, enabled state and default notification
            // settings. The next call fills in the name, the password hash and the other profile
            // fields.
            semAdmin = createSemAdministrator();
            updateSemAdministrator(semAdmin, userName, fullName, password, emailId);

            // Create admin privileges
            SemAdminPrivilege semAdminPrivilege = null;
            // Returns null only for SYSTEM_ADMIN, and that null picks the branch below. A value
            // other than 0, 1 or 2 yields a privilege object with nothing set, which still takes
            // the domain branch.
            semAdminPrivilege = createAdminPrivileges(adminType, credential);

            // Make sure there is no existing admin with the same user name
            SysAdministratorArray adminArray = ConfigManager.getConfigManager().getSysAdministratorArray();
            // System administrator names are compared with equals, so case matters here. For
            // example, a new "Admin" does not clash with an existing system account "admin". The
            // domain check that follows ignores case.
            for (int i = 0; i < adminArray.getSemAdministratorCount(); i++) {
                SemAdministrator semAdminDB = adminArray.getSemAdministrator(i);
                if (semAdminDB.getName().equals(userName)) {
                    throw new SpcFault("WSException.userNameInUse");
                }
            }

            // Read now so the domain can be sent back as a Merge update once the new context has
            // been added to it in the domain branch.
            SemDomain semDomain = ConfigManager.getConfigManager().getSemDomainObject(credential.getDomainID());

            // Passing null as the second argument asks for the contexts of the caller's domain
            // only. Each context holds one administrator and its privilege object.
            ArrayList<AdminContext> adminContexts = com.sygate.scm.server.util.AdminUtil.getAdminContextsWithPasswords(
                    credential.getDomainID(), null);
            int size = adminContexts.size();

            // Names in the caller's domain are compared case-insensitively. Administrators in
            // other domains are not checked.
            for (int j = 0; j < size; j++) {
                AdminContext acl = adminContexts.get(j);
                if (acl.getSemAdministrator().getName().equalsIgnoreCase(userName)) {
                    throw new SpcFault("WSException.userNameInUse");
                }
            }

            // A null privilege object marks a system administrator, which lives directly in the
            // system administrator array rather than inside a domain context.
            if (semAdminPrivilege == null) {

                // The array is changed in memory and then sent whole with the Merge policy. The
                // state record is derived from the administrator before that update is sent.
                adminArray.addSemAdministrator(semAdmin);
                AdministratorState state = AdminStateObject.createAdminState(semAdmin);

                // The returned object is ignored. A failed update throws SpcFault before any state
                // record is added, so no orphan state is left behind.
                updateObject(credential, adminArray, "Merge", null);

                // Set owner and update the object
                MetadataAttributes metadata = new MetadataAttributes();
                // The owner set here is what addAdminState later reads back and sends as OwnerID.
                // Without it, the request would carry an empty owner.
                metadata.setOwner(new GUID(state.getOwnerId()));
                state.setMetadataAttributes(metadata);

                // Add the administrator state object
                addAdminState(state, credential);

            } else {

                // Generate ACL for the admin and add it to the domain
                semAdmin.setOptEnable(Boolean.TRUE);

                AdminContext adminContext = null;
                // Create the AdminContextObject and make the adminPrivilege for that a child object of that admin object
                if (adminContext == null) {
                    // The fresh context gets its own generated id and pairs the administrator with
                    // the privilege object built from adminType. addAdminContext places it under
                    // the caller's domain, and its return value replaces the local reference.
                    adminContext = new AdminContext();
                    adminContext.setId(GUIDGenerator.getInstance().getGUIDString());

                    adminContext.setSemAdministrator(semAdmin);
                    adminContext.setSemAdminPrivilege(semAdminPrivilege);
                }

                adminContext = com.sygate.scm.server.util.AdminUtil.addAdminContext(adminContext, credential.getDomainID(), null);
                // Create the state
                AdministratorState state = AdminStateObject.createAdminState(semAdmin);

                // The domain object was read before the context was added. It is merged back after
                // the add so the domain reflects the new administrator.
                updateObject(credential, semDomain, "Merge", null);

                // Set owner and update the object
                MetadataAttributes metadata = new MetadataAttributes();
                metadata.setOwner(new GUID(state.getOwnerId()));
                state.setMetadataAttributes(metadata);

                // Add the administrator state object
                addAdminState(state, credential);
            }

            // Only SYSTEM_ADMIN reports a system administrator in the audit; every other type
            // reports a domain administrator. The new user name is passed as the message argument.
            LogUtil.auditWSSuccessEvent(credential, 4104, adminType == SYSTEM_ADMIN ? "AdminHandler.SysAdminAdded"
                    : "AdminHandler.DomainAdminAdded", semAdmin.getName());

        } catch (Exception e) {
            // The failure is logged and audited before the exception is rethrown. The credential
            // is still null when the failure happens before it is read, for example on a bad
            // encoded argument, and the audit call receives it as null.
            ServerLogger.webServiceLog(e);

            LogUtil.auditWSErrorEvent(credential, 20482, e.getMessage(), (adminType == SYSTEM_ADMIN ? "WSFailureEvent.createSystemAdminAccount"
                    : "WSFailureEvent.createDomainAdminAccount"));

            // Exceptions of the declared fault types are rethrown unchanged so callers see the
            // specific fault. Anything else, including IOException or ParserConfigurationException
            // from addAdminState, is wrapped in a new SpcFault.
            if (e instanceof BadArgumentFault) {
                throw (BadArgumentFault) e;
            } else if (e instanceof SpcFault) {
                throw (SpcFault) e;
            } else if (e instanceof InvalidSessionFault) {
                throw (InvalidSessionFault) e;
            } else if (e instanceof InsufficientAccessFault) {
                throw (InsufficientAccessFault) e;
            } else {
                throw new SpcFault(e);
            }

        } finally {
            // Runs on success and on failure alike, recording the requested type.
            ServerLogger.webServiceLog(Level.FINE, "Exit Method: createAdminAccount, admin type " + adminType);
        }

    }

    /**
     * Produces an enabled administrator with a new GUID and an AdminPayload. The payload carries a
     * SemAdminNotification whose defaults are set through AdminNotificationObject: login
     * notification on, all system events, and one group for all alerts. Name, password and other
     * profile fields are left for updateSemAdministrator.
     */
    private static SemAdministrator createSemAdministrator() {
        AdminContext aContext = new AdminContext();
        SemAdministrator semAdmin = new SemAdministrator();
        aContext.setSemAdministrator(semAdmin);
        semAdmin.setId(new GUIDGenerator().getGUIDString());
        semAdmin.setOptEnable(Boolean.TRUE);
        AdminPayload adminPayload = new AdminPayload();
        semAdmin.setAdminPayload(adminPayload);
        SemAdminNotification semAdminNotification = new SemAdminNotification();
        adminPayload.setOptSemAdminNotification(semAdminNotification);
        AdminNotificationObject adminNotificationObj = new AdminNotificationObject(semAdminNotification);
        adminNotificationObj.setLoginNotification(true, true, null);
        adminNotificationObj.setSystemNotification(true, AdminNotificationObject.getSysEventAll());
        adminNotificationObj.setAllAlertUseSameGroup(true);
        return semAdmin;
    }

    /**
     * Stores only the hash of the UTF-8 bytes of the password, never the plain text. The password
     * is non-null here because validatePassword ran first. A hashing failure is reported with the
     * same message key and 6 to 256 bounds that validatePassword uses. The login config is
     * replaced with a new empty one, the creation time comes from the server clock, and the
     * password age is set to the default number of days.
     */
    private static void updateSemAdministrator(SemAdministrator semAdministrator, String userName, String fullName, String password,
            String emailId) throws SpcFault {
        String pwdHash = null;
        try {
            pwdHash = Utility.calculateHash(password.getBytes("UTF-8"));
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new SpcFault("WSException.invalidPassword", 6, 256);
        }

        semAdministrator.getAdminPayload().setOptLoginConfig(new LoginConfig());
        semAdministrator.setName(userName);
        semAdministrator.setOptFullName(fullName);
        semAdministrator.setOptPasswordHash(pwdHash);
        semAdministrator.setCreationTime(TimeUtil.getServerTime());
        semAdministrator.setOptEmailAddress(emailId);
        semAdministrator.setOptPasswordAge(AdminStateObject.getDefaultPasswordAgeDays());
    }

    /**
     * Privilege objects by kind. SYSTEM_ADMIN returns null because system administrators carry no
     * privilege object. DOMAIN_ADMIN gets a single allowed pane, an empty allowed client group and
     * '%' for the legacy domain, group and server. LIMITED_ADMIN gets four panes, disallowed
     * features and commands, '%' for legacy entries, computer and IP, and read-only access to the
     * client group tree's root and first-level groups. Each IntegerSet is filled by parsing hex
     * strings with radix 16 and stored in its string form.
     */
    private static SemAdminPrivilege createAdminPrivileges(int adminType, AdminCredential credential) {

        SemAdminPrivilege semAdminPrivilege = new SemAdminPrivilege();

        // add admin privileges for system Admin/domain admin creation
        // no admin privileges to be added for system Admin creation
        if (adminType == SYSTEM_ADMIN) {

            return null;

        } // domain admin privileges

        else if (adminType == DOMAIN_ADMIN) {
            IntegerSet set = new IntegerSet();

            // full admin privilege
            set.add("0x50", 16);
            // The pane set is saved as its string form, not as the set object.
            semAdminPrivilege.setOptAllowedPane(set.toString());

            // empty allowed client group
            AllowedClientGroup allowedClientGroup = new AllowedClientGroup();

            semAdminPrivilege.setAllowedClientGroup(allowedClientGroup);
            semAdminPrivilege.setOptAllowedLegacyGroup("%");

            semAdminPrivilege.setOptAllowedLegacyDomain("%");
            semAdminPrivilege.setOptAllowedLegacyGroup("%");
            semAdminPrivilege.setOptAllowedLegacyServer("%");

        } // limited admin privileges
        // A separate if rather than else-if. It is false for DOMAIN_ADMIN, so a domain
        // administrator keeps only the settings above.
        if (adminType == LIMITED_ADMIN) {

            IntegerSet set = new IntegerSet();
            // pane privilege
            set.add("0x10", 16); // Home
            set.add("0x30", 16); // Report
            set.add("0x40", 16); // Client
            set.add("0x20", 16); // Policy
            semAdminPrivilege.setOptAllowedPane(set.toString());

            // set disallow Feature
            IntegerSet disallowedSet = new IntegerSet();
            disallowedSet.add("0x21", 16); // Server Pane
            semAdminPrivilege.setOptDisallowedFeature(disallowedSet.toString());

            // set allowed legacy domain/group/server, computer and ip
            semAdminPrivilege.setOptAllowedLegacyDomain("%");
            semAdminPrivilege.setOptAllowedLegacyGroup("%");
            semAdminPrivilege.setOptAllowedLegacyServer("%");

            semAdminPrivilege.setOptAllowedComputer("%");
            semAdminPrivilege.setOptAllowedIP("%");

            // set allowed client group
            AllowedClientGroup allowedClientGroup = new AllowedClientGroup();
            semAdminPrivilege.setAllowedClientGroup(allowedClientGroup);

            // set readOnly client group to the root group and its top level groups
            ReadOnlyClientGroup readOnlyClientGroup = new ReadOnlyClientGroup();
            // The read-only groups are the tree's root plus each direct child, with no deeper
            // levels. For example, a root with children A and B gives three group ids. If a lookup
            // throws ServerException, the stack trace is printed and the set is saved with
            // whatever ids were added before the failure, possibly none.
            try {
                SemDomain domain = ConfigManager.getConfigManager().getSemDomainObject(credential.getDomainID());
                GUID treeId = new GUID(domain.getObjReference().getTargetId());
                SemClientGroupTree groupTree = ConfigManager.getConfigManager().getSemClientGroupTreeObject(treeId,
                        credential.getDomainID());
                SemClientGroup root = groupTree.getSemClientGroup();
                GroupId groupId = new GroupId();
                groupId.setOptContent(root.getId());
                readOnlyClientGroup.addGroupId(groupId);

                int len = root.getSemClientGroupCount();
                for (int i = 0; i < len; i++) {
                    SemClientGroup group = root.getSemClientGroup(i);
                    groupId = new GroupId();
                    groupId.setOptContent(group.getId());
                    readOnlyClientGroup.addGroupId(groupId);
                }
            } catch (ServerException e) {
                e.printStackTrace();
            }

            // Attached even when empty, so a limited administrator always has a read-only client
            // group element.
            semAdminPrivilege.setOptReadOnlyClientGroup(readOnlyClientGroup);

            // set Disallowed Command/Feature
            disallowedSet = new IntegerSet();
            disallowedSet.add("0xF8", 16); // IM_PPFREMote_Offset
            disallowedSet.add("0xF7", 16); // IM_ConfigClientService_Offst
            disallowedSet.add("0xF5", 16); // IM_UnmanageClient_Offt
            disallowedSet.add("0xF6", 16); // IM_LiveUpdate_Offset
            disallowedSet.add("0xF4", 16); // IM_ApplyCTFtoClient_Offset,

            disallowedSet.add("0xF1", 16); // IM_ConfigExecLW_Offset,
            disallowedSet.add("0xF2", 16); // IM_ConfigExecAll_Offset,
            disallowedSet.add("0xF3", 16); // IM_ConfigImmed_Offset,

            semAdminPrivilege.setOptDisallowedCommand(disallowedSet.toString());

            disallowedSet = new IntegerSet();
            disallowedSet.add("0x21", 16);
            semAdminPrivilege.setOptDisallowedFeature(disallowedSet.toString());
        }

        return semAdminPrivilege;
    }

    /**
     * This method is to get the details of admin accounts present in the system.
     *
     * @param context
     * @return List<AdminInfo> list of AdminInfo objects
     * @throws SpcFault
     * @throws InvalidSessionFault
     */
    public static List<AdminInfo> getAdminAccountList(WebServiceContext context) throws SpcFault, InvalidSessionFault {
        // The list depends on the caller's role. A system administrator sees all system
        // administrators plus every administrator of its own domain. A domain administrator sees
        // its own domain's administrators. Anyone else sees only its own entry, typed as limited.
        // Encoding is applied next, and sorting runs last, so when encoding is on the comparator
        // compares the encoded user names.
        List<AdminInfo> adminList = new ArrayList<AdminInfo>();
        AdminCredential credential = null;
        try {
            SemAdministrator currentAdministrator = null;

            SessionUtil.validateSession(context);

            credential = SessionUtil.getAdminCredential(context);
            currentAdministrator = credential.admin;

            // A system administrator's own domain is read from the credential, so administrators
            // of other domains are not included.
            if (credential.isSysAdmin()) {
                adminList.addAll(getAllSystemAdmin(null));
                adminList.addAll(getAllCurrentDomainAdmin(credential, credential.getDomainID().toString()));

            } else if (isDomainAdmin(credential, credential.admin.getId())) {
                adminList.addAll(getAllCurrentDomainAdmin(credential, credential.getDomainID().toString()));

            } else { // Limited Admin priviledge so add the admin itself
                // The caller's own timestamp is converted with WSDateUtil, the same way as the
                // list entries, so every entry has the same timestamp format.
                AdminInfo adminInfo = new AdminInfo(currentAdministrator.getId(), currentAdministrator.getName(),
                        currentAdministrator.getOptFullName(), AdminUtil.LIMITED_ADMIN, WSDateUtil.convertToString(currentAdministrator.getT()));
                adminList.add(adminInfo);
            }

            // Base64 encode if encoding is allowed
            if (WebServiceUtil.isEncodingAllowed(context)) {

                // Id, timestamp, user name and full name are replaced in place; adminType is
                // numeric and stays as it is.
                for (AdminInfo adminInfo : adminList) {
                    adminInfo.adminId = WebServiceUtil.encodeString(adminInfo.adminId);

                    adminInfo.timeStamp = WebServiceUtil.encodeString(adminInfo.timeStamp);

                    adminInfo.adminUser = WebServiceUtil.encodeString(adminInfo.adminUser);

                    adminInfo.adminUserFullName = WebServiceUtil.encodeString(adminInfo.adminUserFullName);
                }

            }

            // Sort the admin list before sending to clients
            Collections.sort(adminList, getAdminObjectComparator());

        } catch (Exception e) {
            ServerLogger.webServiceLog(e);

            // Only InvalidSessionFault passes through unchanged. Every other exception, SpcFault
            // included, is wrapped in a new SpcFault.
            if (e instanceof InvalidSessionFault) {
                throw (InvalidSessionFault) e;
            } else {
                throw new SpcFault(e);
            }

        }

        return adminList;

    }

    /**
     * Delete an Administrator account.
     *
     * @param context
     * @param userName
     * @param domainName
     * @throws SpcFault
     * @throws InvalidAdminFault
     * @throws AdminSelfDeleteFault
     * @throws InsufficientAccessFault
     * @throws BuiltInAdminDeleteFault
     * @throws BadArgumentFault
     */
    public static void deleteAdminAccount(WebServiceContext context, String userName, String domainName) throws SpcFault,
            InvalidAdminFault, AdminSelfDeleteFault, InsufficientAccessFault, BuiltInAdminDeleteFault, BadArgumentFault {

        // Order of checks: decode, session, non-blank arguments, a known domain, a target domain
        // equal to the caller's, then the caller's role. After that the target is looked up and
        // refused if it is the caller itself or the built-in administrator. System administrators
        // are removed from the system array only by another system administrator. Other targets
        // are removed only if the caller holds every site the target is authorized for. Each
        // outcome is audited.
        AdminCredential credential = null;
        SemDomain deleteDomain = null;
        String sDeleteDomain = null;
        try {

            // Decode the arguments if encoding is allowed
            boolean isEncodingAllowed = WebServiceUtil.isEncodingAllowed(context);
            ServerLogger.webServiceLog(Level.FINE, "isEncodingAllowed=" + isEncodingAllowed);
            if (isEncodingAllowed) {
                userName = WebServiceUtil.decodeString(userName, "WSException.invalidUserName");

                domainName = WebServiceUtil.decodeString(domainName, "WSException.invalidDomain");
            }

            SemAdministrator userToDelete = null;
            SemAdministrator loggedInAdministrator = null;

            // checking if the session is valid
            SessionUtil.validateSession(context);

            credential = SessionUtil.getAdminCredential(context);
            String domainId = null;

            // Checked after decoding, so a value that decodes to blanks is refused. For example, "
            // " fails even though it is not empty.
            if ((userName == null) || userName.trim().isEmpty()) {
                throw new BadArgumentFault("WSException.invalidUserName");
            }

            if ((domainName == null) || (domainName.trim().isEmpty())) {
                throw new BadArgumentFault("WSException.invalidDomain");
            }

            // Resolves the caller-supplied name to a known domain. A null result means no such
            // domain and is reported as a bad argument before any lookup of the SemDomain object.
            sDeleteDomain = DomainUtil.getValidDomain(domainName);
            if (sDeleteDomain == null) {
                throw new BadArgumentFault("WSException.invalidDomain");
            }

            deleteDomain = DomainUtil.getSemDomainObject(sDeleteDomain);

            // Even a system administrator cannot delete accounts outside its session domain,
            // because the ids are compared before the role check.
            if (!credential.getDomainID().toString().equals(deleteDomain.getId())) {
                throw new InsufficientAccessFault("WSException.cantDeleterUserInDiffDomain");
            }

            // The caller must be a domain administrator in its own domain or a system
            // administrator. Limited administrators fall to the else branch.
            if (isDomainAdmin(credential, credential.admin.getId()) || isSysAdmin(credential.admin)) {

                // System administrators are matched first by exact name, whatever domain was
                // given. So a name shared by a system administrator and a domain administrator
                // resolves to the system administrator.
                Object[] userObject = getAdminByNameAndDomain(userName, domainName);

                if (userObject == null) {
                    throw new InvalidAdminFault("WSException.invalidUserDomainCombo");
                }

                // The domain id is null when the match is a system administrator. It is only used
                // on the non-system branch.
                domainId = (String) userObject[0];
                userToDelete = (SemAdministrator) userObject[1];

                // Ids are compared ignoring case, so the caller cannot delete its own account
                // through an id that differs only in letter case.
                if (userToDelete.getId().equalsIgnoreCase(credential.admin.getId())) {
                    // Cannot delete yourself
                    throw new AdminSelfDeleteFault("WSException.selfDeleteError");
                }

                if (isBuildInAdmin(userToDelete.getId())) {
                    throw new BuiltInAdminDeleteFault("WSException.builtInAdminError");
                }
                loggedInAdministrator = credential.admin;

                // A system administrator target may only be removed by a system administrator,
                // even though domain administrators got past the role check above.
                if (isSysAdmin(userToDelete)) {
                    if (!isSysAdmin(loggedInAdministrator)) {
                        throw new InsufficientAccessFault("WSException.insufficientUserPrivileges");
                    }
                    deleteSystemAdministrator(credential, userToDelete);
                } else {
                    // sync is true, so the caller's suspended sites do not count toward the sites
                    // it holds. The target must not have access to any site outside that set.
                    if (!isDemoteOrPromoteAllowed(credential.admin, userToDelete, domainId, true)) {
                        throw new InsufficientAccessFault("WSException.insufficientUserPrivileges");
                    }

                    deleteAdmin(credential, userToDelete);
                }

            } else {
                // Logged in admin is Limited Admin
                throw new InsufficientAccessFault("WSException.insufficientUserPrivileges");
            }

            // The success audit names the deleted account, using the system or domain message key
            // chosen by isSysAdmin on the removed object.
            LogUtil.auditWSSuccessEvent(credential, 4105, isSysAdmin(userToDelete) ? "AdminHandler.SysAdminDeleted"
                    : "AdminHandler.DomainAdminDeleted", new String[] { userToDelete.getName() });

        } catch (Exception e) {
            ServerLogger.webServiceLog(e);

            // The user name in the failure audit is the decoded one when decoding succeeded,
            // otherwise the raw argument.
            LogUtil.auditWSErrorEvent(credential, 20482, e.getMessage(), "WSFailureEvent.deleteAdmin",
                    new String[] { userName });

            // Each declared fault type is rethrown as is. An SpcFault keeps its identity, and any
            // other exception is wrapped in a new SpcFault.
            if (e instanceof InvalidAdminFault) {
                throw (InvalidAdminFault) e;
            } else if (e instanceof AdminSelfDeleteFault) {
                throw (AdminSelfDeleteFault) e;
            } else if (e instanceof InsufficientAccessFault) {
                throw (InsufficientAccessFault) e;
            } else if (e instanceof BuiltInAdminDeleteFault) {
                throw (BuiltInAdminDeleteFault) e;
            } else if (e instanceof BadArgumentFault) {
                throw (BadArgumentFault) e;
            } else {

                if (e instanceof SpcFault) {
                    throw (SpcFault) e;
                } else {
                    throw new SpcFault(e);
                }
            }
        } finally {
            ServerLogger.webServiceLog(Level.FINE, "Returning from Method: deleteAdminAccount");
        }
    }

    /**
     * The system-admin flag is forced to false, so the answer comes only from the given
     * administrator's privileges within the caller's domain. The same test serves for the caller
     * and for each listed administrator.
     */
    private static boolean isDomainAdmin(AdminCredential credential, String adminId) {
        AdminPermissions adminPermissions = new AdminPermissions(credential.getDomainID(), adminId, false);
        return adminPermissions.hasAdminPrivelege();
    }

    /**
     * Builds one entry per member of the system administrator array, each typed SYSTEM_ADMIN with
     * its timestamp converted to a string. A failure to read the array becomes an SpcFault.
     */
    private static List<AdminInfo> getAllSystemAdmin(Hashtable<Object, Object> session) throws SpcFault {
        List<AdminInfo> adminList = new ArrayList<AdminInfo>();
        SysAdministratorArray sysAdminArray = null;

        try {
            sysAdminArray = ConfigManager.getConfigManager().getSysAdministratorArray();
        } catch (Exception ex) {
            throw new SpcFault(ex);
        }

        for (int i = 0; i < sysAdminArray.getSemAdministratorCount(); i++) {
            AdminInfo adminInfo = new AdminInfo(sysAdminArray.getSemAdministrator(i).getId(), sysAdminArray.getSemAdministrator(i).getName(),
                    sysAdminArray.getSemAdministrator(i).getOptFullName(), AdminUtil.SYSTEM_ADMIN,
                    WSDateUtil.convertToString(sysAdminArray.getSemAdministrator(i).getT()));// Description or FullName

            adminList.add(adminInfo);
        }
        return adminList;
    }

    /**
     * The domain comes from the credential. Each administrator of that domain is classified as
     * DOMAIN_ADMIN when isDomainAdmin holds and as LIMITED_ADMIN otherwise. If the domain lookup
     * returns null, the list comes back empty.
     */
    private static List<AdminInfo> getAllCurrentDomainAdmin(AdminCredential credential, String domainGUID) throws SpcFault {

        List<AdminInfo> adminList = new ArrayList<AdminInfo>();

        SemDomain semDomain = null;

        try {
            semDomain = ConfigManager.getConfigManager().getSemDomainObject(credential.getDomainID());
        } catch (Exception ex) {
            throw new SpcFault(ex);
        }

        if (semDomain != null) {

            ArrayList<AdminContext> adminContexts = null;

            try {
                adminContexts = com.sygate.scm.server.util.AdminUtil.getAdminContextsWithPasswords(credential.getDomainID(), null);
            } catch (ServerException e) {
                throw new SpcFault(e);
            }

            int size = adminContexts.size();

            for (int j = 0; j < size; j++) {

                AdminContext acl = adminContexts.get(j);
                SemAdministrator semAdmin = acl.getSemAdministrator();
                AdminInfo adminInfo = null;

                if (isDomainAdmin(credential, semAdmin.getId())) {
                    // Is Domain Admin

                    adminInfo = new AdminInfo(semAdmin.getId(), semAdmin.getName(), semAdmin.getOptFullName(), AdminUtil.DOMAIN_ADMIN,
                            WSDateUtil.convertToString(semAdmin.getT()));

                } else {
                    // Is Limited Admin
                    adminInfo = new AdminInfo(semAdmin.getId(), semAdmin.getName(), semAdmin.getOptFullName(), AdminUtil.LIMITED_ADMIN,
                            WSDateUtil.convertToString(semAdmin.getT()));
                }

                adminList.add(adminInfo);
            }
        }
        return adminList;
    }

    /**
     * Orders null entries first, then by rank: system 1, domain 2, everything else 3. Equal ranks
     * are ordered by user name through the shared Collator. For example, a system "zed" sorts
     * before a domain "amy", and within domain administrators "alice" comes before "Bob". The rank
     * difference lies between -2 and 2, so the subtraction cannot overflow.
     */
    private static Comparator<AdminInfo> getAdminObjectComparator() {

        if (adminComparator == null) {

            adminComparator = new Comparator<AdminInfo>() {
                @Override
                public int compare(AdminInfo admin1, AdminInfo admin2) {

                    if ((admin1 == null) && (admin2 == null)) {
                        return 0;
                    }

                    if (admin2 == null) {
                        return 1;
                    }

                    if (admin1 == null) {
                        return -1;
                    }

                    int type1 = 0;
                    if (admin1.getadminType() == AdminUtil.SYSTEM_ADMIN) {
                        type1 = 1;
                    } else if (admin1.getadminType() == AdminUtil.DOMAIN_ADMIN) {
                        type1 = 2;
                    } else {
                        type1 = 3;
                    }

                    int type2 = 0;
                    if (admin2.getadminType() == AdminUtil.SYSTEM_ADMIN) {
                        type2 = 1;
                    } else if (admin2.getadminType() == AdminUtil.DOMAIN_ADMIN) {
                        type2 = 2;
                    } else {
                        type2 = 3;
                    }

                    // if the type is equal, comparator result with admin user name
                    if (type1 == type2) {
                        return myCollator.compare(admin1.getadminUser(), admin2.getadminUser());
                        // otherwise comparator result with admin type
                    } else {
                        return type1 - type2;
                    }
                }
            };

        }

        return adminComparator;
    }

    /**
     * System administrators are recognized by their parent being the SysAdministratorArray; domain
     * administrators have a different parent. A null administrator counts as not system.
     */
    private static boolean isSysAdmin(SemAdministrator semAdmin) {
        return semAdmin == null ? false : semAdmin.getParent() instanceof SysAdministratorArray ? true : false;
    }

    /**
     * A system administrator caller is always allowed. Otherwise the caller's usable sites are
     * collected, and the target's site privileges are scanned. The answer is false as soon as a
     * target site whose privilege is not 1 is missing from the caller's list. For example, a
     * caller holding only S1 may not remove a target with privilege 2 on S2. Entries with null
     * values are skipped.
     */
    private static boolean isDemoteOrPromoteAllowed(SemAdministrator loggedInUser, SemAdministrator userToDelete, String domainId, boolean sync)
            throws SpcFault {
        boolean value = true;
        List<String> siteIDs = null;

        if (isSysAdmin(loggedInUser)) {
            return value;
        }

        try {
            siteIDs = preparePrivilegeFromAdmin(loggedInUser, domainId, sync);

            // Passing a non-null map makes the helper clear it and fill it in place, so the
            // returned reference is not needed here.
            HashMap<String, SitePrivilege> authorizedPrivilegeMap = new HashMap<String, SitePrivilege>();
            preparePrivilegeFromAuthorizedAdmin(userToDelete, authorizedPrivilegeMap, domainId);

            for (Map.Entry<String, SitePrivilege> authorizedPrivilegeMapPairs : authorizedPrivilegeMap.entrySet()) {
                String siteId = authorizedPrivilegeMapPairs.getKey();

                SitePrivilege sitePrivilege = authorizedPrivilegeMapPairs.getValue();

                if (sitePrivilege != null) {
                    PrivilegeValue privilegeValue = sitePrivilege.getOptPrivilegeValue();

                    if (privilegeValue != null) {
                        Integer privilege = privilegeValue.getOptPrivilege();

                        if (privilege != null) {
                            if ((privilege.intValue() != 1) && !siteIDs.contains(siteId)) {
                                value = false;
                                break;
                            }
                        }
                    }
                }
            }

        } catch (Exception ex) {
            throw new SpcFault(ex);
        }

        return value;

    }

    /**
     * Maps each site id to the admin's SitePrivilege. If a site appears twice, the later entry
     * wins. A null map is replaced by a new one and a non-null map is cleared first. An empty map
     * comes back when the admin, its privilege object or its site set is missing.
     */
    private static HashMap<String, SitePrivilege> preparePrivilegeFromAuthorizedAdmin(SemAdministrator adminObj,
            HashMap<String, SitePrivilege> authorizedPrivilegeMap, String domainId) {
        if (authorizedPrivilegeMap == null) {

            authorizedPrivilegeMap = new HashMap<String, SitePrivilege>();

        } else {

            authorizedPrivilegeMap.clear();
        }

        if (adminObj == null) {
            return authorizedPrivilegeMap;
        }

        SemAdminPrivilege adminPrivilege = getSemAdminPrivelege(adminObj, domainId);

        if (adminPrivilege == null) {
            return authorizedPrivilegeMap;
        }

        SitePrivilegeSet sitePrivilegeSet = adminPrivilege.getOptSitePrivilegeSet();

        if (sitePrivilegeSet == null) {
            return authorizedPrivilegeMap;
        }

        for (SitePrivilege privilege : sitePrivilegeSet.getSitePrivilege()) {

            authorizedPrivilegeMap.put(privilege.getRefSiteId(), privilege);

        }

        return authorizedPrivilegeMap;
    }

    /**
     * The admin's privilege object is found through AdminPermissions within the given domain, with
     * the system flag off.
     */
    private static SemAdminPrivilege getSemAdminPrivelege(SemAdministrator semAdmin, String domainId) {
        AdminPermissions adminPermissions = new AdminPermissions(domainId, semAdmin.getId(), false);
        return adminPermissions.getSemAdminPrivelege();
    }

    /**
     * For a system administrator, every site referenced by the config root is returned. Otherwise
     * only sites whose privilege value is not 1 are returned. With sync true, each site is loaded
     * and suspended ones are dropped. Any lookup failure becomes an SpcFault.
     */
    private static List<String> preparePrivilegeFromAdmin(SemAdministrator admin, String domainId, boolean sync) throws SpcFault {
        List<String> siteIDs = new ArrayList<String>();

        if (admin == null) {
            return siteIDs;
        }

        try {
            if (isSysAdmin(admin)) {
                SemConfigRoot configRoot = ConfigManager.getConfigManager().getSemConfigRootObject();
                SemSiteArray siteArray = configRoot.getSemSiteArray();
                int size = siteArray.getObjReferenceCount();// SEMSite

                // Returns early with an empty list when the configuration has no sites.
                if (size < 1) {
                    return siteIDs;
                }

                for (int i = 0; i < size; i++) {
                    ObjReference objReference = siteArray.getObjReference(i);
                    String siteId = objReference.getTargetId();

                    if (sync) {
                        SemSite semSite = ConfigManager.getConfigManager().getSemSiteObject(new GUID(siteId));

                        if (!isSemSiteSuspended(semSite)) {
                            siteIDs.add(siteId);
                        }
                    } else {
                        siteIDs.add(siteId);
                    }

                }

            } else {
                SemAdminPrivilege semAdminPrivilege = getSemAdminPrivelege(admin, domainId);

                SitePrivilegeSet sitePrivilegeSet = null;

                if (semAdminPrivilege != null) {
                    sitePrivilegeSet = semAdminPrivilege.getOptSitePrivilegeSet();
                }

                if (sitePrivilegeSet != null) {
                    for (SitePrivilege site : sitePrivilegeSet.getSitePrivilege()) {
                        String siteId = site.getRefSiteId();

                        // The suspension check comes before the privilege test, so a suspended
                        // site is left out even with full authorization.
                        if (sync) {
                            SemSite semSite = ConfigManager.getConfigManager().getSemSiteObject(new GUID(siteId));

                            if (isSemSiteSuspended(semSite)) {
                                continue;
                            }
                        }

                        // A site entry without a privilege value is not added.
                        PrivilegeValue privilege = site.getOptPrivilegeValue();

                        // 1 means no authorization on the site
                        if ((privilege != null) && (privilege.getOptPrivilege().intValue() != 1)) {

                            siteIDs.add(site.getRefSiteId());

                        }
                    }

                }
            }

        } catch (Exception ex) {
            throw new SpcFault(ex);

        }

        return siteIDs;

    }

    /**
     * A domain administrator's parent is its AdminContext, and the whole context is sent to
     * AdminHandler as DeleteAdminContext. The state record is removed only after that request
     * succeeds, so a failed context delete leaves the state in place. A missing state is logged
     * and otherwise ignored. Every Exception and any other Throwable is logged and wrapped in
     * SpcFault.
     */
    private static void deleteAdmin(AdminCredential credential, SemAdministrator admin) throws SpcFault {
        SemAdministrator semAdmin = admin;

        try {

            AdminContext adminContext = (AdminContext) semAdmin.getParent();

            RequestData requestData = new RequestData();
            requestData.put("ActionType", "Admin");
            requestData.put("Action", "DeleteAdminContext");
            requestData.put("Content", adminContext.getBytes());

            WsConsoleSession wsSession = new WsConsoleSession(credential);

            // The handler is given a new document whose root element is Response. ResponseObject
            // reads the outcome from that document.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document document = db.newDocument();
            Element root = document.createElement("Response");
            document.appendChild(root);

            Handler wsHandler = new AdminHandler();
            wsHandler.handleRequest(requestData, wsSession, document);

            ResponseObject response = new ResponseObject(document);

            // An error in the response becomes an SpcFault carrying the handler's return code and
            // error message.
            if (response.hasError()) {
                throw new SpcFault("WSException.serverCommError", response.getResponseCode().getReturnCode(), response.getErrorMessage());
            }

            AdministratorState state = ConfigManager.getConfigManager().getAdministratorStateObject(new GUID(admin.getId()));

            ServerLogger.webServiceLog(Level.FINEST, "AdminUtil deleteAdmin: updating domain id=" + credential.getDomainID());

            if (state != null) {
                ServerLogger.webServiceLog(Level.FINEST, "AdminUtil>> deleteAdmin: Deleting Admin State in domain =" + credential.getDomainID());
                deleteAdminState(credential, state);
            } else {
                ServerLogger.webServiceLog(Level.FINEST, "AdminUtil>> delAmdin: Warning-> no state for admin " + admin.getName());
            }

            ServerLogger.webServiceLog(Level.FINEST, "AdminUtil>> deleteAdmin: Done!");

        } catch (Exception ex) {
            ServerLogger.webServiceLog(Level.FINEST, "AdminUtil >> delAdmin: Error-> Exception for deleting Domain administrator id=" + admin.getId()
                    + ", name=" + admin.getName() + ", msg=" + ex.getMessage());
            throw new SpcFault(ex);

        }

        catch (Throwable ex) {
            ServerLogger.webServiceLog(Level.FINEST, "AdminHandler>> deleteAdmin: Error-> throwable for deleting Domain administrator id=" + admin.getId()
                    + ", name=" + admin.getName() + ", msg=" + ex.getMessage());
            throw new SpcFault(ex);
        }
    }

    /**
     * A missing site or an unset suspended flag both count as not suspended.
     */
    private static boolean isSemSiteSuspended(SemSite semSite) {
        if (semSite == null) {
            return false;
        }

        return semSite.getOptSuspended() == null ? false : semSite.getOptSuspended().booleanValue();
    }

    /**
     * Looks up the matching member by id. The state is read before the member is removed, then the
     * array is merged back and the state, if any, is deleted. If no id matches, nothing changes.
     * Any failure is wrapped in SpcFault.
     */
    private static void deleteSystemAdministrator(AdminCredential credential, SemAdministrator adminToDelete) throws SpcFault {
        try {
            SysAdministratorArray sysAdminArray = ConfigManager.getConfigManager().getSysAdministratorArray();

            for (int i = 0; i < sysAdminArray.getSemAdministratorCount(); i++) {
                SemAdministrator adm = sysAdminArray.getSemAdministrator(i);

                if (adminToDelete.getId().equals(adm.getId())) {
                    AdministratorState state = ConfigManager.getConfigManager().getAdministratorStateObject(new GUID(adminToDelete.getId()));

                    sysAdminArray.removeChild(adm);
                    updateObject(credential, sysAdminArray, "Merge", null);

                    if (state != null) {
                        deleteAdminState(credential, state);
                    }

                }
            }

        } catch (Exception e) {
            throw new SpcFault(e);
        }
    }

    /**
     * Looks up an administrator by name. System administrators are searched first, regardless of the domain name;
     * then the administrators of the domain with the given name.
     *
     * @param userName
     * @param domainName
     * @return an array of {domain id, SemAdministrator}, where the domain id is null for a system administrator, or
     *         null if no administrator is found
     * @throws SpcFault
     */
    private static Object[] getAdminByNameAndDomain(String userName, String domainName) throws SpcFault {
        // Every domain's contexts are loaded whenever the user name matches, because the domain
        // name is only compared after a name match. Domains that fail to load are skipped, and the
        // first match wins. Names and domain names are compared ignoring case for domain
        // administrators.
        try {
            SemConfigRoot root = ConfigManager.getConfigManager().getSemConfigRootObject();
            SysAdministratorArray sysAdminArray = ConfigManager.getConfigManager().getSysAdministratorArray();

            for (int i = 0; i < sysAdminArray.getSemAdministratorCount(); i++) {
                if (sysAdminArray.getSemAdministrator(i).getName().equals(userName)) {
                    Object[] obj = new Object[2];
                    obj[0] = null;
                    obj[1] = sysAdminArray.getSemAdministrator(i);

                    return obj;
                }
            }

            SemDomainArray domainArray = root.getSemDomainArray();

            for (int i = 0; i < domainArray.getObjReferenceCount(); i++) {
                ObjReference reference = domainArray.getObjReference(i);
                SemDomain semDomain = null;

                try {
                    semDomain = ConfigManager.getConfigManager().getSemDomainObject(new GUID(reference.getTargetId()));

                } catch (Exception ex) {
                    continue;
                }

                if (semDomain != null) {

                    ArrayList<AdminContext> adminContexts = com.sygate.scm.server.util.AdminUtil.getAdminContextsWithPasswords(
                            new GUID(semDomain.getId()), null);

                    int size = adminContexts.size();

                    for (int j = 0; j < size; j++) {

                        AdminContext acl = adminContexts.get(j);

                        if ((acl != null) && (acl.getSemAdministrator() != null) && userName.equalsIgnoreCase(acl.getSemAdministrator().getName())) {

                            if (semDomain.getName().equalsIgnoreCase(domainName)) {
                                Object[] obj = new Object[2];

                                String domainId = semDomain.getId();

                                obj[0] = domainId;
                                obj[1] = acl.getSemAdministrator();

                                return obj;
                            }
                        }
                    }

                }

            }

            ServerLogger.webServiceLog(Level.SEVERE, "Returning null SemAdmin");

            return null;

        } catch (Exception e) {
            ServerLogger.webServiceLog(e);

            throw new SpcFault(e);
        }
    }

    /**
     * Resolves an administrator by id. System administrators match by exact id in any domain.
     * Otherwise only the domain whose id equals domainId exactly is searched, and administrator
     * ids are compared ignoring case there. Domains that fail to load are skipped. Returns null
     * after a SEVERE log when nothing matches, and wraps any failure in SpcFault.
     */
    public static SemAdministrator getAdminByUserAndDomainId(String userId, String domainId) throws SpcFault {
        try {
            SemConfigRoot root = ConfigManager.getConfigManager().getSemConfigRootObject();
            SysAdministratorArray sysAdminArray = ConfigManager.getConfigManager().getSysAdministratorArray();

            for (int i = 0; i < sysAdminArray.getSemAdministratorCount(); i++) {
                if (sysAdminArray.getSemAdministrator(i).getId().equals(userId)) {

                    return sysAdminArray.getSemAdministrator(i);
                }
            }

            SemDomainArray domainArray = root.getSemDomainArray();

            for (int i = 0; i < domainArray.getObjReferenceCount(); i++) {
                ObjReference reference = domainArray.getObjReference(i);
                SemDomain semDomain = null;
                try {
                    semDomain = ConfigManager.getConfigManager().getSemDomainObject(new GUID(reference.getTargetId()));
                } catch (Exception ex) {
                    continue;
                }

                if (semDomain != null) {
                    if (semDomain.getId().equals(domainId)) {
                        ArrayList<AdminContext> adminContexts = com.sygate.scm.server.util.AdminUtil.getAdminContextsWithPasswords(
                                new GUID(semDomain.getId()), null);
                        int size = adminContexts.size();

                        for (int j = 0; j < size; j++) {
                            AdminContext acl = adminContexts.get(j);
                            if ((acl != null) && (acl.getSemAdministrator() != null) && userId.equalsIgnoreCase(acl.getSemAdministrator().getId())) {
                                return acl.getSemAdministrator();
                            }
                        }
                    }

                }
            }

            ServerLogger.webServiceLog(Level.SEVERE, "Returning null SemAdmin");

            return null;

        } catch (Exception e) {
            ServerLogger.webServiceLog(e);
            throw new SpcFault(e);

        }
    }

    /**
     * Compares with a single fixed id using exact, case-sensitive equals.
     */
    private static boolean isBuildInAdmin(String adminId) {
        return adminId.equals("AF3C39A10A320801000000DBF200C60A");
    }

    /**
     * Sends the whole object to UpdateObjectHandler along with its id, type name, update policy
     * and checksum. A blank or null policy becomes Merge. The object stored by the handler is read
     * back from the response and returned. Callers in this class ignore it and rely only on the
     * exception thrown on failure.
     */
    private static TopLevelObject updateObject(AdminCredential credential, TopLevelObject transportable, String updatePolicy, String transactionID)
            throws SpcFault {

        if (transactionID == null) {
            transactionID = "";
        }
        if (updatePolicy == null || updatePolicy.trim().length() == 0) {
            updatePolicy = "Merge";
        }

        try {
            RequestData requestData = new RequestData();
            requestData.put("ActionType", "UpdateObject");
            requestData.put("Content", transportable.getBytes());
            requestData.put("GUID", transportable.getId());
            requestData.put("ObjectType", transportable.getObjectTypeName());
            requestData.put("UpdatePolicy", updatePolicy);
            String checksum = "";

            MetadataAttributes metadataAttributes = transportable.getMetadataAttributes();

            if (metadataAttributes != null) {
                checksum = metadataAttributes.getChecksum();
            }

            // The checksum is empty when the object has no metadata; otherwise it is whatever the
            // metadata holds.
            requestData.put("Checksum", checksum);
            WsConsoleSession wsSession = new WsConsoleSession(credential);

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document document = db.newDocument();
            Element root = document.createElement("Response");
            document.appendChild(root);

            Handler wsHandler = new UpdateObjectHandler();
            wsHandler.handleRequest(requestData, wsSession, document);

            ResponseObject response = new ResponseObject(document);
            if (response.hasError()) {
                throw new SpcFault("WSException.serverCommError", response.getResponseCode().getReturnCode(), response.getErrorMessage());
            }

            return (TopLevelObject) response.getConfigObjectForElement();
        } catch (Exception e) {
            throw new SpcFault(e);
        }
    }

    /**
     * Sends the state's bytes and owner id to AdminHandler as DeleteAdministratorState. An error
     * in the response, or any exception along the way, surfaces as SpcFault.
     */
    public static void deleteAdminState(AdminCredential credential, AdministratorState adminState) throws SpcFault {

        try {
            RequestData requestData = new RequestData();
            requestData.put("ActionType", "Admin");
            requestData.put("Action", "DeleteAdministratorState");
            requestData.put("Content", adminState.getBytes());
            requestData.put("OwnerID", adminState.getOwnerId());

            WsConsoleSession wsSession = new WsConsoleSession(credential);

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document document = db.newDocument();
            Element root = document.createElement("Response");
            document.appendChild(root);

            Handler wsHandler = new AdminHandler();
            wsHandler.handleRequest(requestData, wsSession, document);

            ResponseObject response = new ResponseObject(document);

            if (response.hasError()) {
                throw new SpcFault("WSException.serverCommError", response.getResponseCode().getReturnCode(), response.getErrorMessage());
            }

        } catch (Exception e) {
            throw new SpcFault(e);
        }
    }

    /**
     *
     * Validate admin User name string to be sent to recipient business logic
     *
     * @param adminUserName
     * @throws BadArgumentFault
     */
    private static void validateAdminUserName(String adminUserName) throws BadArgumentFault {
        // the maximum length is 20 characters

        final String INVALID_CHARS_IN_NAME = "\"/\\[]:;|=,+*?<>";

        // The 20-character limit counts the untrimmed string, so " bob " counts as five
        // characters. A name made only of spaces fails the trim check.
        if ((adminUserName == null) || adminUserName.trim().equals("") || adminUserName.length() > 20) {
            throw new BadArgumentFault("WSException.invalidUserName");
        }

        // Check for some invalid characters, name should not contain the characters
        for (int i = 0; i < adminUserName.length(); i++) {
            if (INVALID_CHARS_IN_NAME.contains(Character.toString(adminUserName.charAt(i)))) {
                throw new BadArgumentFault("WSException.invalidUserName");
            }
        }

        boolean isAllDots = true;

        // Check if our name contains all periods, it is an invalid name in that case
        for (int i = 0; i < adminUserName.length(); i++) {
            // A name made only of periods, such as "...", is rejected, while "a.b" passes because
            // its second character stops the scan.
            if (adminUserName.charAt(i) != '.') {
                isAllDots = false;
                break;
            }
        }

        if (isAllDots) {
            throw new BadArgumentFault("WSException.invalidUserName");
        }

    }

    /**
     * Length is checked on the raw string, from 6 to 256 inclusive. Whitespace-only input is
     * refused whatever its length, so six spaces fail, while "abc de" passes.
     */
    private static void validatePassword(String password) throws BadArgumentFault {
        if ((password == null) || (password.trim().isEmpty()) || (password.length() < 6) || (password.length() > 256)) {
            throw new BadArgumentFault("WSException.invalidPassword", 6, 256);
        }
    }

    /**
     * A full name is optional. Null is checked as an empty string, and that substitution is local,
     * so the stored value stays null. Non-empty names must be at most 50 characters and free of
     * the listed characters.
     */
    private static void validateFullName(String fullName) throws BadArgumentFault {
        final String INVALID_CHARS = "\"%<>&/";

        if (fullName == null) {
            fullName = "";
        }

        if (fullName.length() > 50) {
            throw new BadArgumentFault("WSException.invalidFullName");
        }

        // Check for some invalid characters, name should not contain the characters
        for (int i = 0; i < fullName.length(); i++) {
            if (INVALID_CHARS.contains(Character.toString(fullName.charAt(i)))) {
                throw new BadArgumentFault("WSException.invalidFullName");
            }
        }

    }

    /**
     * An e-mail address is required, must be at most 50 characters, and must pass EmailValidator.
     */
    private static void validateEmailId(String emailId) throws BadArgumentFault {
        if ((emailId == null) || (emailId.length() == 0) || (emailId.length() > 50) || !EmailValidator.isValidEmailAddress(emailId)) {
            throw new BadArgumentFault("WSException.invalidEmailAddress");
        }
    }

    /**
     * Sends the new state to AdminHandler as AddAdministratorState with its GUID, type name,
     * checksum and owner id. The owner comes from the metadata owner set by createAdminAccount,
     * and a missing owner is sent as an empty string. Checked exceptions are not wrapped here; the
     * caller's catch block converts them.
     */
    private static void addAdminState(AdministratorState state, AdminCredential credential) throws SpcFault, IOException, ValidationException,
            ParserConfigurationException {

        RequestData requestData = null;

        requestData = new RequestData();
        requestData.put("ActionType", "Admin");
        requestData.put("Action", "AddAdministratorState");
        requestData.put("Content", state.getBytes());
        requestData.put("GUID", state.getId());
        requestData.put("ObjectType", state.getObjectTypeName());

        String checksum = "";
        String ownerId = "";

        MetadataAttributes metadataAttributes = state.getMetadataAttributes();

        if (metadataAttributes != null) {
            checksum = metadataAttributes.getChecksum();
            if (metadataAttributes.getOwner() != null) {
                ownerId = metadataAttributes.getOwner().getStringRepresentation();
            }
        }

        // A metadata object may hold a null checksum; it is sent as an empty string instead.
        if (checksum == null) {
            checksum = "";
        }

        requestData.put("Checksum", checksum);
        requestData.put("OwnerID", ownerId);

        WsConsoleSession wsSession = new WsConsoleSession(credential);

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

        DocumentBuilder db = dbf.newDocumentBuilder();

        Document document = db.newDocument();

        Element root = document.createElement("Response");

        document.appendChild(root);

        Handler wsHandler = new AdminHandler();

        wsHandler.handleRequest(requestData, wsSession, document);

        ResponseObject response = new ResponseObject(document);

        if (response.hasError()) {
            throw new SpcFault("WSException.serverCommError", response.getResponseCode().getReturnCode(), response.getErrorMessage());
        }
    }

    /**
     * <p>
     * Returns a {@code DatabaseInfo} object which describes the current state of the database that the server is running on.
     * </p>
     * 
     * @param context
     * @return
     * @throws SpcFault
     */
    public static DatabaseInfo getDatabaseInfo(WebServiceContext context) throws SpcFault {

        // Access is checked first. The caller needs site privilege and, unless it is a system
        // administrator, its entry for the local site must not be 1. An entry of 2 also needs a
        // database privilege other than 1. If there is no entry for the local site, access is
        // allowed. The result is then filled from JDBC metadata, the site's database record, the
        // backup settings and each server's backup folder, and string fields are encoded if
        // allowed.
        DatabaseInfo dbAccessObj = new DatabaseInfo();
        DBGeneralInfo generalInfoObj = new DBGeneralInfo();
        DBAccessInfo accessInfoObj = new DBAccessInfo();
        DBManagementSettings managementInfoObj = new DBManagementSettings();

        try {

            AdminCredential credential = SessionUtil.getAdminCredential(context);

            AdminPermissions adminPermissions = new AdminPermissions(credential.getDomainID(), credential.admin.getId(), credential.isSysAdmin());

            boolean hasSitePrivilege = adminPermissions.hasSitePrivelege();

            // If the current administrator does not have a privilege to view the
            // database setting then the caller should receive a InsufficientAccessFault
            if (!hasSitePrivilege) {
                throw new InsufficientAccessFault("WSException.insufficientUserPrivileges");
            }

            // Only non-system administrators have their per-site entries checked; system
            // administrators skip straight to reading the data.
            if (!credential.isSysAdmin()) {

                SemDomain domain = ConfigManager.getConfigManager().getSemDomainObject(credential.getDomainID());
                // Get the corresponding AdminContext of the user who has logged in to the server
                SemAdminPrivilege priv = null;
                // The caller's own context is found by matching its admin id; its privilege object
                // holds the site entries.
                ArrayList<AdminContext> adminContexts = com.sygate.scm.server.util.AdminUtil.getAdminContextsWithPasswords(new GUID(domain.getId()), null);

                int size = adminContexts.size();

                if (adminContexts.size() > 0) {
                    for (int j = 0; j < size; j++) {
                        AdminContext item = adminContexts.get(j);
                        if ((item.getSemAdministrator() != null) && (item.getSemAdministrator().getId() != null)
                                && (item.getSemAdministrator().getId().equals(credential.getAdminID()))) {
                            priv = item.getSemAdminPrivilege();

                            break;
                        }
                    }
                }

                String locaSiteId = ConfigManager.getConfigManager().getSemLocalSettings().getSiteId();
                SitePrivilegeSet sitePrivSet = null;
                Vector<SitePrivilege> sitePrivlegeList = null;
                Iterator<SitePrivilege> iter = null;

                if (priv != null) {
                    sitePrivSet = priv.getOptSitePrivilegeSet();
                }

                if (sitePrivSet != null) {
                    sitePrivlegeList = sitePrivSet.getSitePrivilege();
                }

                // A caller with no privilege object or no site privilege set is refused.
                if (sitePrivlegeList == null) {
                    throw new InsufficientAccessFault("WSException.insufficientUserPrivileges");
                }

                iter = sitePrivlegeList.iterator();

                // Only the first entry for the local site is examined, because of the break after
                // it. Entries for other sites do not matter here.
                while (iter.hasNext()) {
                    SitePrivilege sitePriv = iter.next();
                    if (sitePriv.getRefSiteId().equals(locaSiteId)) {
                        PrivilegeValue privValue = sitePriv.getOptPrivilegeValue();
                        // Value 0 grants access with no further check. Value 2 defers to the
                        // database privilege. Any value other than 0, 1 or 2 is an unknown state.
                        if (privValue.getOptPrivilege().intValue() == 1) {
                            // no authorization
                            throw new InsufficientAccessFault("WSException.insufficientUserPrivileges");
                        } else if (privValue.getOptPrivilege().intValue() == 0) {
                            // fully authorized, nothing more to check
                        } else if (privValue.getOptPrivilege().intValue() == 2) {
                            // per object authorization, check the database privilege
                            DatabasePrivilege dbPriv = sitePriv.getOptDatabasePrivilege();
                            // Under per-object authorization, the database privilege has the same
                            // meaning: 1 refuses access.
                            privValue = dbPriv.getOptPrivilegeValue();
                            if (privValue.getOptPrivilege().intValue() == 1) {
                                throw new InsufficientAccessFault("WSException.insufficientUserPrivileges");
                            }
                        } else {
                            throw new SpcFault("WSException.unknownstate");
                        }
                        break;
                    }
                }

            }

            // Product, driver, user and URL come from the live connection's metadata. Description,
            // reference id, instance id, name and server address come from the site's stored
            // Database record.
            Connection conn = MetadataManager.getMetadataManager().getConnection(null);

            DatabaseMetaData meta = conn.getMetaData();

            ConfigManager configMgr = ConfigManager.getConfigManager();
            SemLocalSettings localSettings = configMgr.getSemLocalSettings();
            String siteId = localSettings.getSiteId();
            SemSite site = configMgr.getSemSiteObject(new GUID(siteId));
            DatabaseArray dbArray = site.getDatabaseArray();
            Database database = dbArray.getDatabase();

            generalInfoObj.setDatabaseProductName(meta.getDatabaseProductName());
            generalInfoObj.setDatabaseProductVersion(meta.getDatabaseProductVersion());
            generalInfoObj.setDescription(database.getOptDescription());
            generalInfoObj.setRefId(database.getOptRefId());

            accessInfoObj.setDatabaseInstanceId(database.getDatabaseInstanceId());
            accessInfoObj.setDriverName(meta.getDriverName());
            accessInfoObj.setDriverVersion(meta.getDriverVersion());
            accessInfoObj.setDatabaseName(database.getName());
            accessInfoObj.setServerAddress(database.getServerAddress());

            accessInfoObj.setUserName(meta.getUserName());
            accessInfoObj.setDatabaseUrl(meta.getURL());

            SiteDBMaintenance dbMaintenance = site.getOptSiteDBMaintenance();
            Backup backup = site.getBackup();
            Schedule schedule = backup.getSchedule();
            BackupContent backupcontent = backup.getBackupContent();
            String content = backupcontent.getContent();
            backup.getOptEnable();
            // With no maintenance settings, both maintenance flags are reported as null.
            managementInfoObj.setTruncateTransLogs(dbMaintenance == null ? null : dbMaintenance.getTransactionLogTaskSettings().getOptEnable());
            managementInfoObj.setRebuildIndexes(dbMaintenance == null ? null : dbMaintenance.getReIndexTaskSettings().getOptEnable());

            ArrayList<BackupServer> backupserverList = new ArrayList<BackupServer>();

            // One BackupServer per server in the site. A server without a backup config is listed
            // with a null path.
            Vector<SemServer> servers = site.getServerArray().getSemServer();
            if (servers != null) {

                for (SemServer server : servers) {
                    BackupServer backupServer = new BackupServer();
                    ServerBackupConfig serverBackupConfig = server.getOptServerBackupConfig();
                    backupServer.setBackupServerName(server.getName());
                    if (serverBackupConfig == null) {
                        backupServer.setBackupPath(null);
                    } else {
                        backupServer.setBackupPath(serverBackupConfig.getBackupFolderPath());
                    }
                    backupserverList.add(backupServer);
                }
            }

            managementInfoObj.setBackupServerList(backupserverList);
            // True only when the backup content string contains the substring "200". A null
            // content gives false.
            managementInfoObj.setBackupLogs(((content != null && content.indexOf("200") != -1)) ? true : false);

            // Both the history count and the schedule flag are null whenever maintenance settings
            // are absent, even though they come from the backup object.
            managementInfoObj.setNumBackups(dbMaintenance == null ? null : backup.getOptMaxBackupHistory());
            managementInfoObj.setScheduleBackups(dbMaintenance == null ? null : schedule.getOptEnable().toString());

            dbAccessObj.setGeneralInfo(generalInfoObj);
            dbAccessObj.setAccessInfo(accessInfoObj);
            dbAccessObj.setManagementInfo(managementInfoObj);

            // Only string fields are encoded. Booleans, counts and the truncate and reindex flags
            // go out unchanged.
            if (WebServiceUtil.isEncodingAllowed(context)) {
                DBAccessInfo accessInfo = dbAccessObj.getAccessInfo();
                if (accessInfo != null) {
                    accessInfo.setDatabaseInstanceId(WebServiceUtil.encodeString(accessInfo.getDatabaseInstanceId()));
                    accessInfo.setDriverName(WebServiceUtil.encodeString(accessInfo.getDriverName()));
                    accessInfo.setDriverVersion(WebServiceUtil.encodeString(accessInfo.getDriverVersion()));
                    accessInfo.setDatabaseName(WebServiceUtil.encodeString(accessInfo.getDatabaseName()));
                    accessInfo.setServerAddress(WebServiceUtil.encodeString(accessInfo.getServerAddress()));
                    accessInfo.setUserName(WebServiceUtil.encodeString(accessInfo.getUserName()));
                    accessInfo.setDatabaseUrl(WebServiceUtil.encodeString(accessInfo.getDatabaseUrl()));
                }
                DBGeneralInfo generalInfo = dbAccessObj.getGeneralInfo();
                if (generalInfo != null) {
                    generalInfo.setDatabaseProductName(WebServiceUtil.encodeString(generalInfo.getDatabaseProductName()));
                    generalInfo.setDatabaseProductVersion(WebServiceUtil.encodeString(generalInfo.getDatabaseProductVersion()));
                    generalInfo.setDescription(WebServiceUtil.encodeString(generalInfo.getDescription()));
                    generalInfo.setRefId(WebServiceUtil.encodeString(generalInfo.getRefId()));
                }
                DBManagementSettings managementInfo = dbAccessObj.getManagementInfo();
                if (managementInfo != null) {
                    managementInfo.setScheduleBackups(WebServiceUtil.encodeString(managementInfo.getScheduleBackups()));
                    ArrayList<BackupServer> bServerList = managementInfo.getBackupServerList();
                    if (bServerList != null) {
                        for (BackupServer backupServer : bServerList) {
                            backupServer.setBackupPath(WebServiceUtil.encodeString(backupServer.getBackupPath()));
                            backupServer.setBackupServerName(WebServiceUtil.encodeString(backupServer.getBackupServerName()));
                        }
                    }
                }
            }

            return dbAccessObj;

        } catch (Exception e) {
            // The method declares only SpcFault, so every exception, including the
            // InsufficientAccessFault thrown above, is wrapped in an SpcFault.
            throw new SpcFault(e);
        }

    }

    /**
     * <p>
     * Returns a ServerProperties object which contains information on the server hierarchy, their various properties
     * etc.
     * </p>
     * 
     * Please see javadoc of {@link ServerProperties}
     * 
     * @param context
     * @return ServerProperties
     * @throws SpcFault
     * @throws InsufficientAccessFault
     * @throws InvalidSessionFault
     */
    public static ServerProperties getServerProperties(WebServiceContext context) throws SpcFault, InsufficientAccessFault, InvalidSessionFault {

        // Builds one result with three parts: site-wide information, a basic record for each
        // visible server, and network and file details for this server. The caller's rights decide
        // which servers are listed. Strings are encoded at the end when allowed, and both success
        // and failure are audited.
        ServerLogger.webServiceLog(Level.FINE, "Entered Method: getServerProperties");

        AdminCredential credential = null;
        Map<String, String> mapMonikerContentTypes = new HashMap<String, String>();

        try {

            // Maps each server moniker to its content type. The map is used only later, to look up
            // the latest content versions.
            mapMonikerContentTypes.put(WSProperties.getServerMonikerVirusDef32(), WSProperties.getContentTypeVirusDef32());
            mapMonikerContentTypes.put(WSProperties.getServerMonikerVirusDef64(), WSProperties.getContentTypeVirusDef64());
            mapMonikerContentTypes.put(WSProperties.getServerMonikerIPSDef32(), WSProperties.getContentTypeIPSDef32());
            mapMonikerContentTypes.put(WSProperties.getServerMonikerIPSDef64(), WSProperties.getContentTypeIPSDef64());
            mapMonikerContentTypes.put(WSProperties.getServerMonikerSonarDef(), WSProperties.getContentTypeSonarDef());

            // Do the session check
            SessionUtil.validateSession(context);

            // The session is validated before the credential is read. Both the privilege checks
            // and the audit rely on it.
            credential = SessionUtil.getAdminCredential(context);
            AdminPermissions adminPermissions = new AdminPermissions(credential.getDomainID(), credential.admin.getId(), credential.isSysAdmin());
            // If the current administrator does not have a privilege to view
            // the server properties then the caller should receive a
            // InsufficientAccessFault
            ConfigManager manager = ConfigManager.getConfigManager();

            // A non-system caller starts with no servers. It becomes fully authorized or gains
            // permitted server ids only from its privilege entry for the local site.
            boolean isFullyAuthorized = false;
            List<String> permittedServerList = new ArrayList<String>();

            // A non-system caller needs site privilege and an entry for the local site. A value of
            // 1 refuses access, 0 allows every server, and 2 allows only servers whose own
            // privilege is not 1. If there is no entry for the local site, no error is raised, but
            // the server list comes back empty.
            if (!credential.isSysAdmin()) {
                if (!adminPermissions.hasSitePrivelege()) {
                    throw new InsufficientAccessFault("WSException.insufficientUserPrivileges");
                }

                SemDomain domain = ConfigManager.getConfigManager().getSemDomainObject(credential.getDomainID());

                // Get the corresponding AdminContext of the user who has logged in to the server
                SemAdminPrivilege priv = null;

                ArrayList<AdminContext> adminContexts = com.sygate.scm.server.util.AdminUtil.getAdminContextsWithPasswords(new GUID(domain.getId()), null);

                int size = adminContexts.size();

                if (adminContexts.size() > 0) {
                    for (int j = 0; j < size; j++) {
                        AdminContext item = adminContexts.get(j);
                        if ((item.getSemAdministrator() != null) && (item.getSemAdministrator().getId() != null)
                                && (item.getSemAdministrator().getId().equals(credential.getAdminID()))) {
                            priv = item.getSemAdminPrivilege();
                            break;
                        }
                    }
                }

                String locaSiteId = ConfigManager.getConfigManager().getSemLocalSettings().getSiteId();
                SitePrivilegeSet sitePrivSet = null;
                Vector<SitePrivilege> sitePrivlegeList = null;
                Iterator<SitePrivilege> iterSitePrivilege = null;

                if (priv != null) {
                    sitePrivSet = priv.getOptSitePrivilegeSet();
                }
                if (sitePrivSet != null) {
                    sitePrivlegeList = sitePrivSet.getSitePrivilege();
                }
                // No privilege object or no site privilege set means the caller is refused.
                if (sitePrivlegeList == null) {
                    throw new InsufficientAccessFault("WSException.insufficientUserPrivileges");
                } else {
                    iterSitePrivilege = sitePrivlegeList.iterator();
                    while (iterSitePrivilege.hasNext()) {
                        SitePrivilege sitePriv = iterSitePrivilege.next();
                        if (sitePriv.getRefSiteId().equals(locaSiteId)) {
                            PrivilegeValue privValue = sitePriv.getOptPrivilegeValue();
                            if (privValue.getOptPrivilege().intValue() == 1) {
                                // no authorization
                                throw new InsufficientAccessFault("WSException.insufficientUserPrivileges");
                            } else if (privValue.getOptPrivilege().intValue() == 0) {
                                isFullyAuthorized = true;
                            } else if (privValue.getOptPrivilege().intValue() == 2) {
                                // per object authorization, collect the permitted servers
                                ServerPrivilegeSet serverPrivSet = sitePriv.getOptServerPrivilegeSet();
                                Iterator<ServerPrivilege> iterServerPrivilege = serverPrivSet.getServerPrivilege().iterator();

                                while (iterServerPrivilege.hasNext()) {
                                    ServerPrivilege serverPriv = iterServerPrivilege.next();
                                    privValue = serverPriv.getOptPrivilegeValue();
                                    // For example, server privileges of 0 on A, 1 on B and 2 on C
                                    // give a permitted list of A and C.
                                    if (privValue.getOptPrivilege().intValue() != 1) {
                                        permittedServerList.add(serverPriv.getRefServerId());
                                    }
                                }
                            } else {
                                throw new SpcFault("WSException.unknownstate");
                            }
                            break;
                        }
                    }
                }
            }

            // Site-wide data is read from the config root and the local site, whatever server
            // filter applies.
            SemConfigRoot root = manager.getSemConfigRootObject();
            SemLocalSettings sls = manager.getSemLocalSettings();
            SemSite site = manager.getSemSiteObject(new GUID(sls.getSiteId()));

            // The license object is built for the configured product type; it supplies the product
            // name and the expiry state.
            ScmLicense license = new ScmLicense(ScmProperties.getProductType());
            License licenseRoot = root.getLicense();

            licenseRoot.getLicenseChain();

            // Returns a ServerProperties object
            ServerProperties result = new ServerProperties();

            // Site wide information: SiteBasicInfo, LicenseInfo, LuInfo
            SiteWideInfo siteWideInfo = new SiteWideInfo();

            // Site Basic Info
            SiteBasicInfo siteBasicInfo = new SiteBasicInfo();
            siteBasicInfo.setSiteName(site.getName());
            siteBasicInfo.setSiteId(site.getId());
            siteBasicInfo.setProductName(license.getProductName());
            // The DB schema version reported is the database product version from JDBC metadata.
            Connection conn = MetadataManager.getMetadataManager().getConnection(null);
            DatabaseMetaData meta = conn.getMetaData();
            siteBasicInfo.setDbSchemaVersion(meta.getDatabaseProductVersion());
            siteWideInfo.setSiteBasicInfo(siteBasicInfo);

            SiteGeneralSettings siteGeneralSettings = new SiteGeneralSettings();
            // The stored password recovery setting is used when present, otherwise the root's
            // default.
            siteGeneralSettings.setPasswordFeatures((root.getOptIsPSWRecoverable() == null ? root.getDefIsPSWRecoverable() : root.getOptIsPSWRecoverable()));

            // A missing app learning record is created and attached to the in-memory site so its
            // default can be read. No update is sent from this method.
            AppLearning appLearning = site.getOptAppLearning();
            if (appLearning == null) {
                appLearning = new AppLearning();
                site.setOptAppLearning(appLearning);
            }

            Boolean isEnabled = appLearning.getOptEnable();
            if (isEnabled == null) {
                isEnabled = appLearning.getDefEnable();
            }
            siteGeneralSettings.setAppLearning(isEnabled);

            // data collection info
            TelemetryDataConfigSettings telemetryDataConfigSettings = root.getOptTelemetryMetadata() == null ?
                    null :
                    root.getOptTelemetryMetadata().getOptTelemetryDataConfigSettings();

            // Data collection is reported as false when no telemetry settings exist.
            siteGeneralSettings.setDataCollection(telemetryDataConfigSettings == null ?
                    false :
                    telemetryDataConfigSettings.getOptInValue().booleanValue());
            siteWideInfo.setSiteGeneralSettings(siteGeneralSettings);

            LicenseInfo licenseInfo = new LicenseInfo();
            licenseInfo.setExpiration(license.isLicenseExpired());
            licenseInfo.setLicenseState(licenseRoot.getOptLicenseStateValue());
            // Paid counts are read directly from LicenseManager. Each used count adds the seats
            // that count for both kinds.
            licenseInfo.setPaidSEPSeats(LicenseManager.getSeatCount(LicenseManager.LicenseSeatCountType.EE_PAID_SEP_SEATS));
            licenseInfo.setPaidSNACSeats(LicenseManager.getSeatCount(LicenseManager.LicenseSeatCountType.EE_PAID_SNAC_SEATS));
            long lSepClients = LicenseManager.getSeatCount(LicenseManager.LicenseSeatCountType.EE_SEP_ONLY_SEATS);
            long lSnacClients = LicenseManager.getSeatCount(LicenseManager.LicenseSeatCountType.EE_SNAC_ONLY_SEATS);
            long lSepSnacClients = LicenseManager.getSeatCount(LicenseManager.LicenseSeatCountType.EE_SEP_AND_SNAC_SEATS);
            // For example, 10 seats of one kind only, 3 of the other kind only and 5 of both give
            // used counts of 15 and 8.
            licenseInfo.setUsedSEPSeats(lSepClients + lSepSnacClients);
            licenseInfo.setUsedSNACSeats(lSnacClients + lSepSnacClients);

            siteWideInfo.setLicenseInfo(licenseInfo);

            LuInfo luInfo = new LuInfo();
            LuConfig luConfig = site.getOptLuConfig();
            LuDownloadSchedule luSchedule = null;
            if (luConfig != null) {
                luSchedule = luConfig.getOptLuDownloadSchedule();
            }
            // -1 marks that no default frequency was read, so the interval rule below fires only
            // on the default path.
            int deaultFrequency = -1;
            String originalFrequency = null;
            Integer freqInterval = null;
            if (luConfig != null) {
                if (luSchedule != null) {
                    if (luSchedule.getOptFrequency() != null) {
                        // With a stored frequency, its name is reported as is, and an interval is
                        // taken only when it is HOURLY.
                        originalFrequency = luSchedule.getOptFrequencyValue();
                        if (originalFrequency.equals("HOURLY")) {
                            freqInterval = luSchedule.getOptFrequencyInterval().intValue();
                        }
                    } else {
                        // With no stored frequency, the default code is mapped to its name. A code
                        // outside the four known ones leaves the frequency null.
                        deaultFrequency = luSchedule.getDefFrequency();

                        if (deaultFrequency == LuDownloadSchedule.CONTINUOUS) {
                            originalFrequency = "CONTINUOUS";
                        } else if (deaultFrequency == LuDownloadSchedule.HOURLY) {
                            originalFrequency = "HOURLY";
                        } else if (deaultFrequency == LuDownloadSchedule.DAILY) {
                            originalFrequency = "DAILY";
                        } else if (deaultFrequency == LuDownloadSchedule.WEEKLY) {
                            originalFrequency = "WEEKLY";
                        }
                    }

                    // On the default HOURLY path, a stored interval is used as is; otherwise the
                    // default interval is divided by 60, so 240 becomes 4.
                    if (deaultFrequency == LuDownloadSchedule.HOURLY) {
                        freqInterval = (luSchedule.getOptFrequencyInterval() == null ? (luSchedule.getDefFrequencyInterval().intValue() / 60) : luSchedule
                                .getOptFrequencyInterval().intValue());
                    }

                }
            }
            luInfo.setLuFrequency(originalFrequency);
            luInfo.setLuInterval(freqInterval);
            // Index 0 is the last attempted run and index 1 the last successful one. A null array
            // leaves both null.
            String[] LUAttemptSuccess = ServerPropertiesUtil.getLuAttemptSuccesDate();
            luInfo.setLastAttemptedLu(LUAttemptSuccess == null ? null : LUAttemptSuccess[0]);
            luInfo.setLastSuccessfulLu(LUAttemptSuccess == null ? null : LUAttemptSuccess[1]);

            List<String> luCategoryNames = new ArrayList<String>();
            List<String> listSupportLanguage = null;
            if (luConfig != null) {
                LuCategories luCategories = luConfig.getOptLuCategories();
                if (luCategories != null) {
                    for (LuCategory categoryName : luCategories.getLuCategory()) {

                        // Each configured category name is resolved against the site's full
                        // category list to get its localized strings.
                        LuContentCategory category = getLuCategoryForSite(categoryName.getCategoryName());

                        // These two categories are never shown in the content type list.
                        if (category.getName().equals("DEC_ABI") || category.getName().equals("SESM_CONTENT_CATALOG")) {
                            continue;
                        }

                        Vector<LocalizedStrings> localStrings = category.getLocalizedStrings();
                        // The localized entry chosen by LuLocalizedStringUtility supplies the
                        // display name. When it has none, the configured category name is shown
                        // instead.
                        LocalizedStrings desirableLocale = LuLocalizedStringUtility.getLocalizedString(localStrings);
                        // If there is no display name, use the category name itself
                        String displayName = desirableLocale.getOptDisplayName();
                        if (displayName == null) {
                            displayName = categoryName.getCategoryName();
                        }
                        luCategoryNames.add(displayName);

                    }
                }
                // Languages are only collected when the site has update config. Without one, the
                // language list stays null while the category list is empty.
                listSupportLanguage = new ArrayList<String>();
                for (LuSupportLanguage luSupportLanguage : site.getOptLuConfig().getLuSupportLanguage()) {
                    listSupportLanguage.add(luSupportLanguage.getContent());
                }

            }
            luInfo.setLuContentTypes(luCategoryNames);

            luInfo.setLuLanguages(listSupportLanguage);
            siteWideInfo.setLuInfo(luInfo);

            // Latest content is looked up by the moniker map built at the start and sorted by
            // LatestContent's natural order.
            List<LatestContent> listLatestContent = ServerPropertiesUtil.getLatestContentInfo(mapMonikerContentTypes);
            Collections.sort(listLatestContent);

            siteWideInfo.setLatestContentList(listLatestContent);

            result.setSiteWideInfo(siteWideInfo);

            // Get the basic information of each server
            List<ServerBasicInfo> listServerBasicInfo = new ArrayList<ServerBasicInfo>();
            ServerBasicInfo serverBasicInfo = null;

            for (SemServer server : site.getServerArray().getSemServer()) {
                serverBasicInfo = new ServerBasicInfo();
                // If the server is not authorized continue
                if (!credential.isSysAdmin() && !isFullyAuthorized && !permittedServerList.contains(server.getId())) {
                    continue;
                }
                // Get the corresponding semServerState object
                SemServerState serverState = manager.getSemServerStateObject(new GUID(server.getId()));

                // Id and name are always set. Version, disk, memory and CPU are filled only when
                // the server has a state object.
                serverBasicInfo.setServerId(server.getId());
                serverBasicInfo.setServerName(server.getName());
                if (serverState != null) {
                    serverBasicInfo.setServerVersion(serverState.getOptSemServerProductVersion());
                    serverBasicInfo.setFreeDisk(serverState.getOptSystemInfo() == null ? null : serverState.getOptSystemInfo()
                            .getOptFreeSystemDiskSpace());
                    if (serverState.getOptSystemInfo() != null
                            && serverState.getOptSystemInfo().getOptPhysicalMemory() != null
                            && serverState.getOptSystemInfo().getOptCommittedMemory() != null) {
                        long freeMemory = serverState.getOptSystemInfo().getOptPhysicalMemory()
                                - serverState.getOptSystemInfo().getOptCommittedMemory();
                        // Free memory is physical minus committed, clamped at zero. For example,
                        // 8000 physical and 9000 committed give 0 rather than -1000. Missing
                        // figures also give 0.
                        serverBasicInfo.setFreeMem(freeMemory < Long.valueOf(0L) ? 0L : Long.valueOf(freeMemory));
                    } else {
                        serverBasicInfo.setFreeMem(0L);
                    }
                    serverBasicInfo.setCpuUsage(serverState.getOptSystemInfo() == null ? null
                            : Integer.valueOf(serverState.getOptSystemInfo().getOptCpuUsage().intValue()));
                }

                MailServerInfo mailServerInfo = new MailServerInfo();
                // Each server has configured with emailserver config
                EmailServerConfig emailConfig = server.getOptEmailServerConfig();

                // A server without mail config is reported with an empty address, no
                // authentication and port 25. The defaults are not attached to the server.
                if (emailConfig == null) {
                    emailConfig = new EmailServerConfig();
                    emailConfig.setSmtpServerAddress("");
                    emailConfig.setRequireAuthentication(Boolean.FALSE);
                    emailConfig.setOptSmtpServerPort(25);
                }

                mailServerInfo.setMailServerLoginUser(emailConfig.getOptUserName());
                mailServerInfo.setMailServerName(emailConfig.getSmtpServerAddress());
                mailServerInfo.setMailServerPort(emailConfig.getOptSmtpServerPort());
                mailServerInfo.setMailServerSender(emailConfig.getOptSenderAddress());

                // SSL is reported as false when the config leaves it unset.
                mailServerInfo.setMailServerSSL(emailConfig.getOptSSLConnection() == null ? false : server.getOptEmailServerConfig().getOptSSLConnection());
                serverBasicInfo.setMailServerInfo(mailServerInfo);

                DirServerInfo dirServerInfo = new DirServerInfo();
                // The directory server integration setting of the server
                DirectoryServerIntegration directoryConfig = server.getOptDirectoryServerIntegration();

                // A missing directory config is attached to the in-memory server, enabled.
                if (directoryConfig == null) {
                    directoryConfig = new DirectoryServerIntegration();
                    server.setOptDirectoryServerIntegration(directoryConfig);
                    directoryConfig.setOptEnable(Boolean.TRUE);
                }

                DirectoryServerIntegration directoryConfigCopy = null;
                try {
                    // The config is copied through its XML bytes and the values are read from the
                    // copy. If the copy fails, the trace is printed and the directory info stays
                    // empty.
                    directoryConfigCopy = (DirectoryServerIntegration) AbstractSchema.readXML(directoryConfig.getBytes());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if ((directoryConfigCopy != null) && (directoryConfigCopy.getOptEnable() != null)) {
                    boolean syncEnabled = directoryConfigCopy.getOptEnable();

                    dirServerInfo.setDirServerSynch(syncEnabled);

                    // When sync is enabled, the stored frequency is used, or the auto schedule
                    // when none is stored. When sync is disabled, the default schedule is
                    // reported.
                    if (syncEnabled) {
                        Integer frequency = directoryConfigCopy.getOptSyncFreq();
                        if (frequency == null) { // no sync frequency set, use the auto schedule
                            dirServerInfo.setDirServerSchedule(WSProperties.getAutoSchedule());
                        } else {
                            dirServerInfo.setDirServerSchedule(frequency);
                        }
                    } else {
                        dirServerInfo.setDirServerSchedule(WSProperties.getDefaultSchedule());
                    }
                }

                serverBasicInfo.setDirServerInfo(dirServerInfo);

                listServerBasicInfo.add(serverBasicInfo);

            }
            result.setServerBasicInfo(listServerBasicInfo);

            // These values describe the server answering the call, read from its own properties,
            // not from the site configuration.
            ServerSpecificInfo serverSpecificInfo = new ServerSpecificInfo();
            serverSpecificInfo.setServerId(ScmProperties.getServerId());
            serverSpecificInfo.setServerName(ScmProperties.getServerName());

            NetworkInfo networkInfo = new NetworkInfo();
            networkInfo.setReportingURL(ScmProperties.getReportingURL());
            networkInfo.setServerHttpPort(ScmProperties.getServerHttpPort());
            networkInfo.setServerPort(ScmProperties.getServerPort());
            // The numeric web services port is turned into a string by concatenation, so 8443
            // becomes "8443".
            networkInfo.setWebServerPort("" + WSProperties.getWebServicesPort());

            serverSpecificInfo.setNetworkInfo(networkInfo);

            FileSystemInfo fileSystemInfo = new FileSystemInfo();
            fileSystemInfo.setServerExeDir(ScmProperties.getServerExeDir());
            fileSystemInfo.setServerHome(ScmProperties.getServerHome());
            String tomcatBin = ScmProperties.getTomcatBinFolder();
            fileSystemInfo.setTomcatBinFolder(tomcatBin);

            serverSpecificInfo.setFileSystemInfo(fileSystemInfo);

            result.setServerSpecificInfo(serverSpecificInfo);

            // Encoding touches only string fields of the site info, the server records and this
            // server's details. Numbers, flags and the license values go out unchanged.
            if (WebServiceUtil.isEncodingAllowed(context)) {

                SiteWideInfo siteInfo = result.getSiteWideInfo();
                if (siteInfo != null) {
                    SiteBasicInfo basicInfo = siteInfo.getSiteBasicInfo();
                    if (basicInfo != null) {
                        basicInfo.setSiteName(WebServiceUtil.encodeString(basicInfo.getSiteName()));
                        basicInfo.setSiteId(WebServiceUtil.encodeString(basicInfo.getSiteId()));
                        basicInfo.setProductName(WebServiceUtil.encodeString(basicInfo.getProductName()));
                        basicInfo.setDbSchemaVersion(WebServiceUtil.encodeString(basicInfo.getDbSchemaVersion()));
                    }

                    LicenseInfo licInfo = siteInfo.getLicenseInfo();
                    if (licInfo != null) {

                        licInfo.setLicenseState(licInfo.getLicenseState());

                    }
                    LuInfo siteLuInfo = siteInfo.getLuInfo();
                    if (siteLuInfo != null) {
                        // The content type and language lists are replaced with new lists of
                        // encoded names rather than edited in place.
                        siteLuInfo.setLuFrequency(WebServiceUtil.encodeString(siteLuInfo.getLuFrequency()));
                        List<String> luContentTypes = siteLuInfo.getLuContentTypes();
                        if (luContentTypes != null) {
                            // The encoded content type names and languages replace the stored lists.
                            List<String> encodedContentTypes = new ArrayList<String>();
                            for (String luContentType : luContentTypes) {
                                encodedContentTypes.add(WebServiceUtil.encodeString(luContentType));
                            }
                            siteLuInfo.setLuContentTypes(encodedContentTypes);
                        }

                        Iterable<String> luLanguages = siteLuInfo.getLuLanguages();
                        if (luLanguages != null) {
                            List<String> encodedLanguages = new ArrayList<String>();
                            for (String luLanguage : luLanguages) {
                                encodedLanguages.add(WebServiceUtil.encodeString(luLanguage));
                            }
                            siteLuInfo.setLuLanguages(encodedLanguages);
                        }
                        siteLuInfo.setLastSuccessfulLu(WebServiceUtil.encodeString(siteLuInfo.getLastSuccessfulLu()));
                        siteLuInfo.setLastAttemptedLu(WebServiceUtil.encodeString(siteLuInfo.getLastAttemptedLu()));
                    }
                    List<LatestContent> latestContentList = siteInfo.getLatestContentList();
                    for (LatestContent latestContent : latestContentList) {
                        if (latestContent != null) {
                            latestContent.setContentType(WebServiceUtil.encodeString(latestContent.getContentType()));
                            latestContent.setContentVersion(WebServiceUtil.encodeString(latestContent.getContentVersion()));
                        }
                    }
                }

                // For each listed server, the id, name, version and mail server name, sender and
                // login user are encoded. Port and SSL stay as they are.
                List<ServerBasicInfo> basicInfoList = result.getServerBasicInfo();
                if (basicInfoList != null) {
                    for (ServerBasicInfo basicInfo : basicInfoList) {
                        basicInfo.setServerId(WebServiceUtil.encodeString(basicInfo.getServerId()));
                        basicInfo.setServerName(WebServiceUtil.encodeString(basicInfo.getServerName()));
                        basicInfo.setServerVersion(WebServiceUtil.encodeString(basicInfo.getServerVersion()));
                        MailServerInfo mailServerInfo = basicInfo.getMailServerInfo();
                        if (mailServerInfo != null) {
                            mailServerInfo.setMailServerName(WebServiceUtil.encodeString(mailServerInfo.getMailServerName()));
                            mailServerInfo.setMailServerSender(WebServiceUtil.encodeString(mailServerInfo.getMailServerSender()));
                            mailServerInfo.setMailServerLoginUser(WebServiceUtil.encodeString(mailServerInfo.getMailServerLoginUser()));
                        }
                    }
                }
                ServerSpecificInfo serverInfo = result.getServerSpecificInfo();
                if (serverInfo != null) {
                    serverInfo.setServerId(WebServiceUtil.encodeString(serverInfo.getServerId()));
                    serverInfo.setServerName(WebServiceUtil.encodeString(serverInfo.getServerName()));
                    FileSystemInfo fSystemInfo = serverInfo.getFileSystemInfo();
                    if (fSystemInfo != null) {
                        fSystemInfo.setServerExeDir(WebServiceUtil.encodeString(fSystemInfo.getServerExeDir()));
                        fSystemInfo.setServerHome(WebServiceUtil.encodeString(fSystemInfo.getServerHome()));
                        fSystemInfo.setTomcatBinFolder(WebServiceUtil.encodeString(fSystemInfo.getTomcatBinFolder()));
                    }

                    NetworkInfo nwInfo = serverInfo.getNetworkInfo();
                    if (nwInfo != null) {
                        nwInfo.setReportingURL(WebServiceUtil.encodeString(nwInfo.getReportingURL()));
                        nwInfo.setServerPort(WebServiceUtil.encodeString(nwInfo.getServerPort()));
                        nwInfo.setWebServerPort(WebServiceUtil.encodeString(nwInfo.getWebServerPort()));
                    }
                }
            }

            // The success audit is written only after encoding, just before the result is
            // returned.
            LogUtil.auditWSSuccessEvent(credential, 20482, "WSSuccessEvent.getServerProperties");
            return result;

        } catch (Exception e) {
            ServerLogger.webServiceLog(e);
            LogUtil.auditWSErrorEvent(credential, 20482, e.getMessage(), "WSFailureEvent.getServerProperties");

            // The declared fault types keep their identity. Any other exception is wrapped in a
            // new SpcFault.
            if (e instanceof InvalidSessionFault) {
                throw (InvalidSessionFault) e;
            } else if (e instanceof InsufficientAccessFault) {
                throw (InsufficientAccessFault) e;
            } else if ((e instanceof SpcFault) || (e instanceof ServerException)) {
                throw (SpcFault) e;
            } else {
                throw new SpcFault(e);

            }

        } finally {
            ServerLogger.webServiceLog(Level.FINE, "Exit Admin Web Method: getServerProperties");

        }

    }

    /**
     * Linear search by exact, case-sensitive name over all update categories known to the site.
     * Returns null when no category has that name.
     */
    private static LuContentCategory getLuCategoryForSite(String categoryName) {
        List<LuContentCategory> allCategories = ServerPropertiesUtil.getAllLuCategories();

        for (int i = 0; i < allCategories.size(); i++) {
            LuContentCategory category = allCategories.get(i);
            if (categoryName.equals(category.getName())) {
                return category;
            }
        }

        return null;
    }
}
