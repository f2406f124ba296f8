/*
 * Maps each policy kind to the fixed strings and lookups a caller needs for it. These are the
 * names a policy is applied under, permission and license values, a localized description, a fresh
 * ObjReference and the stored policy object. Each constant overrides all six abstract methods.
 * getPolicy passes both GUIDs to that kind's ConfigManager getter, and getDescription reads the
 * shared bundle through getResouceDesc. For every constant, getName(false) returns the same string
 * that getNewObjReference sets as the reference name.
 */
package com.lanretro.spc.ws.policies.returns;

import com.sygate.scm.common.configobject.TopLevelObject;
import com.sygate.scm.common.configobject.schema.ObjReference;
import com.sygate.scm.common.i18n.MessageResources;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.util.ServerException;
import com.sygate.scm.util.GUID;

import java.util.ResourceBundle;

/**
 * For every constant except LU_CONTENT, getLicenseConst returns the same string as
 * getPermissionConst. Permission values are shared by LU with LU_CONTENT and by IPS with
 * CUSTOMIPS.
 */
public enum PolicyTYPE {

    AV() {
        public String getName(boolean isLocal) {
            String name = isLocal ? "LocalAvPolicy" : "AvPolicyApplied";
            return name;
        }
        
        public String getPermissionConst() {
            return "0x22";
        }
        
        public String getLicenseConst() {
            return "0x22";
        }
        
        public String getDescription() {
            return getResouceDesc("PolicyTypes.AV");
        }
        
        // Builds a new ObjReference on each call, named like getName(false) and targeting the
        // AvPolicy type.
        public ObjReference getNewObjReference() {
            ObjReference objRef = new ObjReference();
            objRef.setName("AvPolicyApplied");
            objRef.setTargetType("AvPolicy");
            return objRef;
        }
        
        // Delegates to the ConfigManager singleton; a ServerException from it passes straight to
        // the caller.
        public TopLevelObject getPolicy(GUID policyGUID, GUID domainGUID) throws ServerException {
            return ConfigManager.getConfigManager().getAvPolicyObject(policyGUID,domainGUID);
        }
        
    },
    FW() {
        public String getName(boolean isLocal) {
            String name = isLocal ? "LocalFirewallPolicy" : "FirewallPolicyApplied";
            return name;
        }
        
        public String getPermissionConst() {
            return "0x23";
        }
        
        public String getLicenseConst() {
            return "0x23";
        }
        
        public String getDescription() {
            return getResouceDesc("PolicyTypes.FW");
        }
        
        public ObjReference getNewObjReference() {
            ObjReference objRef = new ObjReference();
            objRef.setName("FirewallPolicyApplied");
            // The target type carries an Fw prefix that the reference name lacks.
            objRef.setTargetType("FwFirewallPolicy");
            return objRef;
        }
        
        public TopLevelObject getPolicy(GUID policyGUID, GUID domainGUID) throws ServerException {
            return ConfigManager.getConfigManager().getFwFirewallPolicyObject(policyGUID,domainGUID);
        }
        
    },
    LU() {
        public String getName(boolean isLocal) {
            String name = isLocal ? "LocalLuPolicy" : "LuPolicyApplied";
            return name;
        }
        
        public String getPermissionConst() {
            return "0x26";
        }
        
        public String getLicenseConst() {
            return "0x26";
        }
        
        public String getDescription() {
            return getResouceDesc("PolicyTypes.LU");
        }
        
        public ObjReference getNewObjReference() {
            ObjReference objRef = new ObjReference();
            objRef.setName("LuPolicyApplied");
            objRef.setTargetType("LuPolicy");
            return objRef;
        }
        
        public TopLevelObject getPolicy(GUID policyGUID, GUID domainGUID) throws ServerException {
            return ConfigManager.getConfigManager().getLuPolicyObject(policyGUID,domainGUID);
        }
        
    },
    LU_CONTENT(){
        // No local variant exists here: true and false both yield LuContentPolicyApplied.
        public String getName(boolean isLocal) {
            String name = "LuContentPolicyApplied";
            return name;
        }
        
        public String getPermissionConst() {
            // Same permission value as LU, so both kinds are checked under one permission.
            return "0x26";
        }
        
        public String getLicenseConst() {
            // This license value is not the permission value; it is the same string that
            // getNewObjReference uses as the target type.
            return "LuContentPolicy";
        }
        
        public String getDescription() {
            return getResouceDesc("PolicyTypes.LU_CONTENT");
        }
        
        public ObjReference getNewObjReference() {
            ObjReference objRef = new ObjReference();
            objRef.setName("LuContentPolicyApplied");
            objRef.setTargetType("LuContentPolicy");
            return objRef;
        }
        
        public TopLevelObject getPolicy(GUID policyGUID, GUID domainGUID) throws ServerException {            
            return ConfigManager.getConfigManager().getLuContentPolicy(policyGUID, domainGUID);
            
        }

    },
    CE(){
        public String getName(boolean isLocal) {
            // CE names are built on PolicyOverride rather than on the constant name, for example
            // LocalPolicyOverride when isLocal is true.
            String name = isLocal ? "LocalPolicyOverride" : "PolicyOverrideApplied";
            return name;
        }
        
        public String getPermissionConst() {
            return "0x27";
        }
        
        public String getLicenseConst() {
            return "0x27";
        }
        
        public String getDescription() {
            return getResouceDesc("PolicyTypes.CE");
        }
        
        public ObjReference getNewObjReference() {
            ObjReference objRef = new ObjReference();
            objRef.setName("PolicyOverrideApplied");
            objRef.setTargetType("PolicyOverride");
            return objRef;
        }
        
        public TopLevelObject getPolicy(GUID policyGUID, GUID domainGUID) throws ServerException {
            return ConfigManager.getConfigManager().getPolicyOverrideObject(policyGUID, domainGUID);
        }
        
    },
    IPS() {
        public String getName(boolean isLocal) {
            // The shared name here is IdsPolicyApplied, the same name as the reference that
            // getNewObjReference below builds for this constant.
            String name = isLocal ? "LocalIdsPolicy" : "IdsPolicyApplied";
            return name;
        }
        
        public String getPermissionConst() {
            return "0x24";
        }
        
        public String getLicenseConst() {
            return "0x24";
        }
        
        public String getDescription() {
            
            // The key uses IDS, matching the Ids-based names, not the constant name IPS.
            return getResouceDesc("PolicyTypes.IDS");
        }
        
        public ObjReference getNewObjReference() {
            ObjReference objRef = new ObjReference();
            objRef.setName("IdsPolicyApplied");
            objRef.setTargetType("IdsPolicy");
            return objRef;
        }
        
        public TopLevelObject getPolicy(GUID policyGUID, GUID domainGUID) throws ServerException {    
            return ConfigManager.getConfigManager().getIdsPolicyObject(policyGUID, domainGUID);
        }
           
    },
    CUSTOMIPS() {
        // Like LU_CONTENT, ignores isLocal and always returns the applied name.
        public String getName(boolean isLocal) {
            String name = "FwIdsLibraryApplied";
            return name;
        }
        
        public String getPermissionConst() {
            // Shares the IPS permission and license values, though getPolicy below fetches a
            // library object through getFwIdsLibraryObject rather than an Ids policy.
            return "0x24";
        }
        
        public String getLicenseConst() {
            return "0x24";
        }
        
        public String getDescription() {
            return getResouceDesc("PolicyTypes.CUSTOMIDS");
        }
        
        public ObjReference getNewObjReference() {
            ObjReference objRef = new ObjReference();
            objRef.setName("FwIdsLibraryApplied");
            objRef.setTargetType("FwIdsLibrary");
            return objRef;
        }
        
        public TopLevelObject getPolicy(GUID policyGUID, GUID domainGUID) throws ServerException {
            return ConfigManager.getConfigManager().getFwIdsLibraryObject(policyGUID, domainGUID);
        }
    },
    APP(){
        public String getName(boolean isLocal) {
            // APP names are built on the OpAppProtectionPolicy stem.
            String name = isLocal ? "LocalOpAppProtectionPolicy" : "OpAppProtectionPolicyApplied";
            return name;
        }
        
        public String getPermissionConst() {
            return "0x25";
        }
        
        public String getLicenseConst() {
            return "0x25";
        }
        
        public String getDescription() {
            return getResouceDesc("PolicyTypes.APP");
        }

        public ObjReference getNewObjReference() {
            ObjReference objRef = new ObjReference();
            objRef.setName("OpAppProtectionPolicyApplied");
            objRef.setTargetType("OpAppProtectionPolicy");
            return objRef;
        }    

        public TopLevelObject getPolicy(GUID policyGUID, GUID domainGUID) throws ServerException {    
            return ConfigManager.getConfigManager().getOpAppProtectionPolicyObject(policyGUID, domainGUID);
        }
    },    
    HI(){
        public String getName(boolean isLocal) {
            // The applied name HostIntegrityApplied omits the Hi prefix and Policy suffix that the
            // local name and the HiHostIntegrityPolicy target type carry.
            String name = isLocal ? "LocalHostIntegrityPolicy" : "HostIntegrityApplied";
            return name;
        }
        
        public String getPermissionConst() {
            return "0x28";
        }

        public String getLicenseConst() {
            return "0x28";
        }
        
        public String getDescription() {
            return getResouceDesc("PolicyTypes.HI");
        }

        public ObjReference getNewObjReference() {
            ObjReference objRef = new ObjReference();
            objRef.setName("HostIntegrityApplied");
            objRef.setTargetType("HiHostIntegrityPolicy");
            return objRef;
        }    
        
        public TopLevelObject getPolicy(GUID policyGUID, GUID domainGUID) throws ServerException {    
            return  ConfigManager.getConfigManager().getHiHostIntegrityPolicyObject(policyGUID, domainGUID);
        }

    };

    /**
     * Returns the local name when isLocal is true and the applied name otherwise; LU_CONTENT and
     * CUSTOMIPS return one name for both.
     */
    public abstract String getName(boolean isLocal);
    
    public abstract String getPermissionConst();
    
    public abstract String getLicenseConst();
    
    public abstract String getDescription();
    
    /**
     * Each call returns a fresh instance whose name and target type are set per constant.
     */
    public abstract ObjReference getNewObjReference();
    
    /**
     * Each constant calls its own ConfigManager getter with the policy and domain GUIDs and
     * returns the result unchanged.
     */
    public abstract TopLevelObject getPolicy(GUID policyGUID, GUID domainGUID) throws ServerException;
    
    // Falls back to the key itself when the resource bundle is unavailable.
    private static String getResouceDesc(String sKeyVal) {
        // The bundle is looked up again on every call; nothing here caches it.
        ResourceBundle res = MessageResources.getResourceBundle("com.sygate.scm.common.ws.ws");
        if (res == null) {
            return sKeyVal;
        }
        // ResourceBundle.getString throws MissingResourceException when the key is absent, so the
        // fallback above covers only a null bundle.
        return res.getString(sKeyVal);        
    }
}
