package com.lanretro.spc.ws.util;

import com.sygate.scm.common.configobject.schema.ObjReference;
import com.sygate.scm.common.configobject.schema.SemAdministrator;
import com.sygate.scm.common.configobject.schema.SemConfigRoot;
import com.sygate.scm.common.configobject.schema.SemDomain;
import com.sygate.scm.common.configobject.schema.SemDomainArray;
import com.sygate.scm.common.configobject.schema.SemLocalSettings;
import com.sygate.scm.common.configobject.schema.SemServer;
import com.sygate.scm.common.configobject.schema.SemSite;
import com.sygate.scm.common.configobject.schema.ServerArray;
import com.sygate.scm.common.configobject.schema.SysAdministratorArray;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.util.ScmProperties;
import com.sygate.scm.server.util.ServerException;
import com.sygate.scm.util.GUID;
import com.lanretro.spc.ws.session.SessionUtil;
import com.lanretro.spc.ws.util.returns.SpcFault;

/**
 * This is the calss that returns configuration objects
 */
public class DomainUtil {

    /**
     * This method do a listofvalue to get all avaliable domains that is running on this system.
     * If there is only one domain it will return this.
     * If there are more than one domain it will return an empty String if "domain" was not set. If not it will return domain.
     *
     * @param domain
     *            could be an empty String,"" , or filled with the domainname
     * @return either domain from SCMConsole or , if domain is emty and there is only one domain, this domain. If more doamins, it
     *         will return "".
     * @throws SpcFault
     */
    public static String checkOptionalDomain(String domain) throws SpcFault {
        // A non-blank domain is returned unchanged; the configuration is only consulted when the
        // caller left it blank.
        String domainName = domain;
        if (domain == null || domain.trim().isEmpty()) {
            try {
                SemConfigRoot semConfigRoot = ConfigManager.getConfigManager().getSemConfigRootObject();
                SemDomainArray domainArray = semConfigRoot.getSemDomainArray();
                // With zero domains or with several, a blank domain cannot be resolved, so the
                // result is "" rather than a guess.
                if (domainArray.getObjReferenceCount() == 1) {
                    ObjReference reference = domainArray.getObjReference(0);
                    if (reference != null) {
                        SemDomain semDomain = ConfigManager.getConfigManager().getSemDomainObject(new GUID(reference.getTargetId()));
                        // If the single reference does not resolve to a domain object, the blank
                        // input is returned as it came, which may be null.
                        if (semDomain != null) {
                            domainName = semDomain.getName();
                        }
                    }
                } else {
                    domainName = "";
                }
            } catch (ServerException e) {
                // Configuration errors reach the web service caller as a fault instead of being
                // hidden behind an empty name.
                throw new SpcFault(e);
            }
        }
        return domainName;
    }

    /**
     * This method finds an domain and returns it
     * This return null if no valid domain is found.
     *
     * @param domainName
     *            name on domain
     * @return SemDoamin
     */
    public static SemDomain getSemDomainObject(String domainName) {
        SemDomain semDomain = null;
        ObjReference tmpReference = null;
        // Blank names never match, so the configuration is not read for them.
        if (domainName == null || domainName.trim().isEmpty())
            return null;
        try {
            SemConfigRoot semConfigRoot = ConfigManager.getConfigManager().getSemConfigRootObject();
            SemDomainArray domainArray = semConfigRoot.getSemDomainArray();
            for (int i = 0; i < domainArray.getObjReferenceCount(); i++) {
                tmpReference = domainArray.getObjReference(i);
                if (tmpReference != null) {
                    // semDomain keeps the previous entry's object when this reference is null, so
                    // the name test below may look at that earlier domain again.
                    semDomain = ConfigManager.getConfigManager().getSemDomainObject(new GUID(tmpReference.getTargetId()));
                }
                // Name matching ignores case, so "Default" and "default" find the same domain.
                if (semDomain != null && semDomain.getName().equalsIgnoreCase(domainName)) {
                    return semDomain;
                }
            }
            return null;
        } catch (ServerException e) {
            // Lookup failures are logged and reported the same way as "not found", so callers
            // cannot tell them apart.
            LogUtil.log(e);
        }
        return null;
    }

    /**
     * This method finds an domain and returns true if this is the only domain
     *
     * @return boolean <code>true</code> if it is the only domain</code>
     * @throws SpcFault
     */
    public static boolean isOnlyDomain() throws SpcFault {
        boolean onlyDomain = false;
        try {
            SemConfigRoot semConfigRoot = ConfigManager.getConfigManager().getSemConfigRootObject();
            SemDomainArray domainArray = semConfigRoot.getSemDomainArray();
            // True only for exactly one domain; zero domains also gives false.
            if (domainArray.getObjReferenceCount() == 1) {
                onlyDomain = true;
            }
        } catch (ServerException e) {
            throw new SpcFault(e);
        }
        return onlyDomain;
    }

    /**
     * This returns a valid domain if found, else return null
     *
     * @param domain
     * @return domain or null if not found
     */
    public static String getValidDomain(String domain) {
        try {
            // A blank input is first resolved through the single-domain rule, so it is only
            // accepted when exactly one domain exists.
            domain = checkOptionalDomain(domain);
            if (domain == null || domain.length() == 0)
                return null;
            else {
                if (!SessionUtil.isValidDomain(domain))
                    return null;
                // Throws SpcFault for a disabled domain, so null is returned below.
                SessionUtil.isDomainDisabled(domain);
            }
            return domain;
        } catch (SpcFault e) {
            return null;
        }
    }

    /**
     * Get Local SemSite object
     */
    public static SemSite getLocalSiteObject() {
        SemSite site = null;
        SemLocalSettings sls;
        try {

            ConfigManager manager = ConfigManager.getConfigManager();
            sls = manager.getSemLocalSettings();
            // The site is found through the site id kept in the local settings; a failure leaves
            // the result null.
            site = manager.getSemSiteObject(new GUID(sls.getSiteId()));

        } catch (ServerException se) {
            LogUtil.log(se);
        }

        return site;
    }

    /**
     * Returns the server in the local site whose name equals the configured server name exactly
     * (case-sensitive), or null when none matches or the lookup fails.
     */
    public static SemServer getLocalServerObject() {

        try {
            ConfigManager manager = ConfigManager.getConfigManager();
            SemLocalSettings sls = manager.getSemLocalSettings();
            SemSite site = manager.getSemSiteObject(new GUID(sls.getSiteId()));

            // Only ServerException is caught here; a null site or name from the lookups above
            // would escape as a runtime exception.
            ServerArray serverArray = site.getServerArray();
            String sLocalServer = ScmProperties.getServerName();
            for (int i = 0; i < serverArray.getSemServerCount(); i++) {
                SemServer curServer = serverArray.getSemServer(i);

                if (sLocalServer.equals(curServer.getName())) {
                    return curServer;
                }
            }

        } catch (ServerException se) {
            LogUtil.log(se);
        }

        return null;
    }

    /*
     * Returns true if the given user name matches a system administrator in the configuration.
     */
    public static boolean checkSysAdminOffline(String userName) {
        boolean bSysAdmin = false;

        try {
            //get system administrators
            SysAdministratorArray adminArray = ConfigManager.getConfigManager().getSysAdministratorArray();
            // Matching is exact and case-sensitive; the loop keeps going after a match but the
            // result does not change.
            for (int i = 0; i < adminArray.getSemAdministratorCount(); i++) {
                SemAdministrator semAdminDB = adminArray.getSemAdministrator(i);
                //compare if found SysAdmin
                if (semAdminDB.getName().equals(userName)) {
                    bSysAdmin = true;
                    // no break; every entry is scanned
                }
            }
        } catch (Exception e) {
            // Every exception, runtime ones included, is logged and treated as "not an
            // administrator".
            LogUtil.log(e);
        }
        return (bSysAdmin);
    }

}
