package com.lanretro.spc.ws.util;

import com.sygate.scm.common.configobject.schema.SemServer;
import com.sygate.scm.common.configobject.schema.SemSite;
import com.sygate.scm.common.i18n.MessageResources;
import com.sygate.scm.server.consolemanager.AdminCredential;
import com.sygate.scm.server.util.ServerLogger;
import com.sygate.scm.server.util.logging.ServerAdminLogRecord;
import com.sygate.scm.server.util.logging.ServerPolicyLogRecord;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.logging.Level;

/**
 * This is the calss that helps logging of information for the web services
 */
public class LogUtil {

    /**
     * Cached for the life of the class; stays empty and is looked up again on each audit call
     * until a local site is found.
     */
    private static String localSiteID = "";
    /**
     * Same caching as the site id: filled on the first successful lookup and reused afterwards.
     */
    private static String localServerID = "";

    /**
     * This method input information to the log
     *
     * @param level
     *            logging level
     * @param msg
     *            message
     */
    public static void log(Level level, String msg) {
        ServerLogger.webServiceLog(level, msg);
    }

    /**
     * This method input exception stack trace to log
     *
     * @param th
     *            Throwable
     */
    public static void log(Throwable th) {
        ServerLogger.webServiceLog(th);
    }

    /**
     * This method call audit input event code with event description parameter.
     *
     * @param credential
     *            admin credential
     * @param adminEventId
     *            event code
     * @param eventDesc
     *            event description
     */
    public static void auditAdminEvent(AdminCredential credential, int adminEventId, String eventDesc) {

        // A null credential is audited with a blank name and domain; the blank name is then
        // written as "n/a".
        auditAdminEvent(credential == null ? "" : credential.getAdminName(), credential == null ? ""
                : credential.getDomainID().getStringRepresentation(), adminEventId, eventDesc);
    }

    /**
     * This method audits a web service error event.
     *
     * @param credential
     *            admin credential
     * @param adminEventId
     *            event code
     * @param errorDescription
     *            error description
     */
    public static void auditWSErrorEvent(AdminCredential credential, int adminEventId, String errorDescription,
            String errorMsgConst, String... errorMsgArguments) {

        auditWSErrorEvent(credential == null ? "" : credential.getAdminName(), credential == null ? ""
                : credential.getDomainID().getStringRepresentation(), adminEventId, errorDescription, errorMsgConst,
                errorMsgArguments);
    }

    /**
     * This method audits a web service error event.
     *
     * @param sAdminName
     *            admin name
     * @param sDomainGUID
     *            domain id
     * @param adminEventId
     *            event code
     * @param errorDescription
     *            error description
     */
    public static void auditWSErrorEvent(String sAdminName, String sDomainGUID, int adminEventId, String errorDescription,
            String errorMsgConst, String... errorMsgArguments) {

        String eventDesc = "";
        String errorMsgDesc = null;

        // MessageFormat only runs when arguments are given, so a message without arguments is used
        // as stored and its quotes and braces are not processed.
        if (errorMsgArguments != null && errorMsgArguments.length > 0) {
            errorMsgDesc = MessageFormat.format(MessageResources.getInstance().getString("com.sygate.scm.common.ws.ws",
                    errorMsgConst), (Object[]) errorMsgArguments);
        } else {
            errorMsgDesc = MessageResources.getInstance().getString("com.sygate.scm.common.ws.ws", errorMsgConst);
        }
        // The text is "<localized message> : <error description>", for example "Login failed :
        // timeout".
        eventDesc = errorMsgDesc + " : " + errorDescription;

        // Error events are always written at WARNING level.
        auditAdminEvent(sAdminName, sDomainGUID, adminEventId, eventDesc, Level.WARNING);
    }

    /**
     * This method returns localized message string
     *
     * @param sMsgKey
     *            message resource key
     * @return localized string for current JVM locale
     */
    public static String getDescriptionMsg(String sMsgKey) {

        return MessageResources.getInstance().getString("com.sygate.scm.common.ws.ws", sMsgKey);
    }

    /**
     * This method returns localized message string
     *
     * @param sMsgKey
     *            message resource key
     * @param locale
     *            user locale
     * @return localized string for current locale parameter
     */
    public static String getDescriptionMsg(String sMsgKey, Locale locale) {

        return MessageResources.getInstance().getString("com.sygate.scm.common.ws.ws", sMsgKey, locale);
    }

    /**
     * This method return English localized string if matched key
     *
     * @param sMsgKey
     *            message resource key
     * @return English string for root locale
     */
    public static String getDescriptionMsgEnglish(String sMsgKey) {

        return MessageResources.getInstance().getString("com.sygate.scm.common.ws.ws", sMsgKey, Locale.ROOT);
    }

    public static void auditWSSuccessEvent(AdminCredential credential, int adminEventId, String successMsgConst,
            String... successMsgArguments) {

        auditWSSuccessEvent(credential == null ? "" : credential.getAdminName(), credential == null ? ""
                : credential.getDomainID().getStringRepresentation(), adminEventId, successMsgConst, successMsgArguments);
    }

    public static void auditWSSuccessEvent(String sAdminName, String sDomainGUID, int adminEventId, String successMsgConst,
            String... successMsgArguments) {

        String eventDesc = "";
        if (successMsgArguments != null && successMsgArguments.length > 0) {
            eventDesc = MessageFormat.format(MessageResources.getInstance().getString("com.sygate.scm.common.ws.ws",
                    successMsgConst), (Object[]) successMsgArguments);
        } else {
            eventDesc = MessageResources.getInstance().getString("com.sygate.scm.common.ws.ws", successMsgConst);
        }

        // Success events are always written at INFO level.
        auditAdminEvent(sAdminName, sDomainGUID, adminEventId, eventDesc, Level.INFO);
    }

    public static void auditAdminEvent(String sAdminName, String sDomainGUID, int adminEventID, String eventDesc) {

        // Only a blank name becomes "n/a"; a null name is passed on as null.
        if ((sAdminName != null) && (sAdminName.trim().length() == 0)) {
            sAdminName = "n/a";
        }
        // The lazy lookups below may run the first time from several threads at once; each writes
        // the same id, so the result does not depend on which one wins.
        if (localSiteID == null || localSiteID.trim().isEmpty()) {
            SemSite semSite = DomainUtil.getLocalSiteObject();
            if (semSite != null) {
                localSiteID = semSite.getId();
            }
        }
        if (localServerID == null || localServerID.trim().isEmpty()) {
            SemServer semServer = DomainUtil.getLocalServerObject();
            if (semServer != null) {
                localServerID = semServer.getId();
            }
        }

        ServerAdminLogRecord adminRecord = new ServerAdminLogRecord(sDomainGUID, localSiteID, localServerID, sAdminName,
                adminEventID);
        adminRecord.setEventDesc(eventDesc);

        // This overload leaves the level to the logger's default, unlike the one below that passes
        // it in.
        ServerLogger.log(adminRecord);
    }

    public static void auditAdminEvent(String sAdminName, String sDomainGUID, int adminEventID, String eventDesc, Level level) {

        if ((sAdminName != null) && (sAdminName.trim().length() == 0)) {
            sAdminName = "n/a";
        }
        if (localSiteID == null || localSiteID.trim().isEmpty()) {
            SemSite semSite = DomainUtil.getLocalSiteObject();
            if (semSite != null) {
                localSiteID = semSite.getId();
            }
        }
        if (localServerID == null || localServerID.trim().isEmpty()) {
            SemServer semServer = DomainUtil.getLocalServerObject();
            if (semServer != null) {
                localServerID = semServer.getId();
            }
        }

        ServerAdminLogRecord adminRecord = new ServerAdminLogRecord(sDomainGUID, localSiteID, localServerID, sAdminName,
                adminEventID);
        adminRecord.setEventDesc(eventDesc);

        ServerLogger.log(adminRecord, level);
    }

    public static void auditPolicyEvent(AdminCredential credential, int policyEventId, String policyId, String eventDesc) {

        String sDomainID = "";
        String sAdminName = "n/a";
        if (credential != null) {
            sDomainID = credential.getDomainID().getStringRepresentation();
            // Policy records use the admin's id, not the display name used in admin audit records,
            // and "n/a" when there is no credential.
            sAdminName = credential.admin.getId();
        }
        if (localSiteID == null || localSiteID.trim().isEmpty()) {
            SemSite semSite = DomainUtil.getLocalSiteObject();
            if (semSite != null) {
                localSiteID = semSite.getId();
            }
        }
        if (localServerID == null || localServerID.trim().isEmpty()) {
            SemServer semServer = DomainUtil.getLocalServerObject();
            if (semServer != null) {
                localServerID = semServer.getId();
            }
        }

        ServerPolicyLogRecord policyRecord = new ServerPolicyLogRecord(sDomainID, localSiteID, localServerID, policyEventId,
                policyId, sAdminName, eventDesc, null);

        ServerLogger.log(policyRecord);
    }

}
