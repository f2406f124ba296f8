/*
 * Lists a domain's policies of each type, assigns policies to a client group or one of its
 * locations, and withdraws them, checking session, licence and admin rights along the way. The
 * per-type list builders walk a reference pool in the domain's object pool and copy each policy's
 * name, id, description, creator and timestamp into a PolicyList. getPolicyList picks the builder
 * by PolicyTYPE, fills usage counts through updatePolicyCount, then encodes the strings when the
 * context allows it. assignPolicy and removePolicy decode their ids, run doAssignRemoveProcessing,
 * resolve the group and its agent policy, then edit either one location's applied-policy array or,
 * for LU_CONTENT and CUSTOMIPS, the agent policy itself through assignGroupPolicy or
 * removeGroupPolicy.
 */
package com.lanretro.spc.ws.policies;

import com.sygate.scm.common.communicate.CommunicationException;
import com.sygate.scm.common.communicate.ResponseObject;
import com.sygate.scm.common.configobject.AbstractSchema;
import com.sygate.scm.common.configobject.NamedObject;
import com.sygate.scm.common.configobject.SchemaContainer;
import com.sygate.scm.common.configobject.TopLevelObject;
import com.sygate.scm.common.configobject.rpc.NameValuePair;
import com.sygate.scm.common.configobject.schema.AppliedPolicyArray;
import com.sygate.scm.common.configobject.schema.AvPolicy;
import com.sygate.scm.common.configobject.schema.AvPolicyPool;
import com.sygate.scm.common.configobject.schema.FwFirewallPolicy;
import com.sygate.scm.common.configobject.schema.FwFirewallPolicyPool;
import com.sygate.scm.common.configobject.schema.FwIdsLibrary;
import com.sygate.scm.common.configobject.schema.FwIdsLibraryPool;
import com.sygate.scm.common.configobject.schema.HiHostIntegrityPolicy;
import com.sygate.scm.common.configobject.schema.HiHostIntegrityPolicyPool;
import com.sygate.scm.common.configobject.schema.IDS;
import com.sygate.scm.common.configobject.schema.IdsPolicy;
import com.sygate.scm.common.configobject.schema.Inheritance;
import com.sygate.scm.common.configobject.schema.Location;
import com.sygate.scm.common.configobject.schema.LocationArray;
import com.sygate.scm.common.configobject.schema.LuContentPolicy;
import com.sygate.scm.common.configobject.schema.LuContentPolicyPool;
import com.sygate.scm.common.configobject.schema.LuContentSelection;
import com.sygate.scm.common.configobject.schema.LuPolicy;
import com.sygate.scm.common.configobject.schema.LuPolicyPool;
import com.sygate.scm.common.configobject.schema.ObjReference;
import com.sygate.scm.common.configobject.schema.ObjectPool;
import com.sygate.scm.common.configobject.schema.OpAppProtectionPolicy;
import com.sygate.scm.common.configobject.schema.OpAppProtectionPolicyPool;
import com.sygate.scm.common.configobject.schema.PolicyOverride;
import com.sygate.scm.common.configobject.schema.PolicyOverridePool;
import com.sygate.scm.common.configobject.schema.SemAgentPolicy;
import com.sygate.scm.common.configobject.schema.SemClientGroup;
import com.sygate.scm.common.configobject.schema.SemClientGroupTree;
import com.sygate.scm.common.configobject.schema.SemDomain;
import com.sygate.scm.common.configobject.schema.SemGroupPolicy;
import com.sygate.scm.common.configobject.schema.SemLocationConfig;
import com.sygate.scm.common.i18n.MessageResources;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.configmanager.GroupManager;
import com.sygate.scm.server.consolemanager.AdminCredential;
import com.sygate.scm.server.consolemanager.WsConsoleSession;
import com.sygate.scm.server.consolemanager.requesthandler.GetPolicyAppliedCountHandler;
import com.sygate.scm.server.consolemanager.requesthandler.Handler;
import com.sygate.scm.server.servlet.RequestData;
import com.sygate.scm.server.util.ScmProperties;
import com.sygate.scm.server.util.ServerException;
import com.sygate.scm.server.util.ServerLogger;
import com.sygate.scm.util.GUID;
import com.sygate.scm.util.StringUtilities;
import com.lanretro.spc.ws.policies.returns.PolicyInfo;
import com.lanretro.spc.ws.policies.returns.PolicyList;
import com.lanretro.spc.ws.policies.returns.PolicyTYPE;
import com.lanretro.spc.ws.session.SessionUtil;
import com.lanretro.spc.ws.util.AdminPermissions;
import com.lanretro.spc.ws.util.LogUtil;
import com.lanretro.spc.ws.util.WSDateUtil;
import com.lanretro.spc.ws.util.WSProperties;
import com.lanretro.spc.ws.util.WebServiceUtil;
import com.lanretro.spc.ws.util.returns.BadArgumentFault;
import com.lanretro.spc.ws.util.returns.InsufficientAccessFault;
import com.lanretro.spc.ws.util.returns.InvalidSessionFault;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.ws.WebServiceContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * All members are static and the class keeps no state of its own; every read and write goes
 * through ConfigManager, so callers need no instance and no call order between these helpers.
 */
public class PolicyUtil {
	/**
	 * Function to get the Antivirus Policy List.
	 * 
	 * @param domainGUID GUID to identify the domain
	 * @return a @see PolicyList object
	 * @throws Exception
	 */
	public static PolicyList getAvPolicyInfo(GUID domainGUID) throws Exception{

		PolicyList policyList = new PolicyList();
		// The domain object is looked up fresh on each call, so the list reflects whatever
		// ConfigManager holds at that moment.
		SemDomain semDomain = ConfigManager.getConfigManager().getSemDomainObject(domainGUID);
		ObjectPool objPool = semDomain.getObjectPool();
		AvPolicyPool avPolicyPool = objPool.getOptAvPolicyPool();

		// When getOptAvPolicyPool returns null the loop condition fails at once, so a domain
		// without an antivirus pool yields an empty list rather than an error; the same guard is
		// repeated in every list builder below.
		for(int iPolicyCount = 0; avPolicyPool != null && iPolicyCount < avPolicyPool.getObjReferenceCount(); iPolicyCount++) {
			PolicyInfo pi = new PolicyInfo();
			String targetId = avPolicyPool.getObjReference(iPolicyCount).getTargetId();
			// A pool entry only carries the target id as a string, so the full policy is loaded
			// through ConfigManager to read its fields.
			AvPolicy policy = ConfigManager.getConfigManager().getAvPolicyObject(new GUID(targetId), domainGUID);
			pi.policyName = policy.getName();
			pi.policyID = policy.getId();
			pi.desc = policy.getOptDescription();
			pi.creator = policy.getOptCreator();
			// The raw timestamp from getT is turned into text here, so the returned PolicyInfo
			// carries strings for everything except the usage count filled in later by
			// updatePolicyCount.
			pi.lastModified = WSDateUtil.convertToString(policy.getT());
			policyList.policies.add(pi);
		}
		return policyList;
	}

	/**
	 * Function will be used to retrieve the FireWall Policy List.
	 * 
	 * @param domainGUID GUID to identify the domain
	 * @return a @see PolicyList object
	 * @throws Exception
	 */
	public static PolicyList getFwPolicyInfo(GUID domainGUID) throws Exception{
		PolicyList policyList = new PolicyList();
		SemDomain semDomain = ConfigManager.getConfigManager().getSemDomainObject(domainGUID);
		ObjectPool objPool = semDomain.getObjectPool();
		FwFirewallPolicyPool fwPolicyPool = objPool.getOptFwFirewallPolicyPool();
		// Same walk as the antivirus builder, over the firewall pool.
		for(int iPolicyCount = 0; fwPolicyPool != null && iPolicyCount < fwPolicyPool.getObjReferenceCount(); iPolicyCount++) {
			PolicyInfo pi = new PolicyInfo();
			String targetId = fwPolicyPool.getObjReference(iPolicyCount).getTargetId();
			FwFirewallPolicy policy = ConfigManager.getConfigManager().getFwFirewallPolicyObject(new GUID(targetId), domainGUID);
			pi.policyName = policy.getName();
			pi.policyID = policy.getId();
			pi.desc = policy.getOptDescription();
			pi.creator = policy.getOptCreator();
			pi.lastModified = WSDateUtil.convertToString(policy.getT());
			policyList.policies.add(pi);
		}
		return policyList;
	}


	/**
	 * Function will be used to retrieve Category based IPS Policy List.
	 * 
	 * @param domainGUID GUID to identify the domain
	 * @return a @see PolicyList object
	 * @throws Exception
	 */
	public static PolicyList getIpsPolicyInfo(GUID domainGUID) throws Exception {
		PolicyList policyList = new PolicyList();
		SemDomain semDomain = ConfigManager.getConfigManager().getSemDomainObject(domainGUID);
		// Both IPS builders read this same library pool and tell its entries apart by target type.
		FwIdsLibraryPool idsPolicyPool = semDomain.getObjectPool().getOptFwIdsLibraryPool();
		for(int iPolicyCount = 0; idsPolicyPool != null && iPolicyCount < idsPolicyPool.getObjReferenceCount(); iPolicyCount++) {
			PolicyInfo pi = new PolicyInfo();
			String targetId = idsPolicyPool.getObjReference(iPolicyCount).getTargetId();
			// Only references whose target type equals the simple class name IdsPolicy are loaded;
			// other entries, such as FwIdsLibrary ones, are skipped. A PolicyInfo is still created
			// for a skipped entry but never added, so it has no effect on the result.
			if(IdsPolicy.class.getSimpleName().equals(idsPolicyPool.getObjReference(iPolicyCount).getTargetType())){
				IdsPolicy policy = ConfigManager.getConfigManager().getIdsPolicyObject(new GUID(targetId), domainGUID);
				pi.policyName = policy.getName();
				pi.policyID = policy.getId();
				pi.desc = policy.getOptDescription();
				pi.creator = policy.getOptCreator();
				pi.lastModified = WSDateUtil.convertToString(policy.getT());
				policyList.policies.add(pi);
			}
		}
		return policyList;
	}

	/**
	 * Function will be used to retrieve Custom IPS Policy List.
	 * 
	 * @param domainGUID GUID to identify the domain
	 * @return a @see PolicyList object
	 * @throws Exception
	 */
	public static PolicyList getCustomIpsPolicyInfo(GUID domainGUID) throws Exception {
		PolicyList policyList = new PolicyList();
		SemDomain semDomain = ConfigManager.getConfigManager().getSemDomainObject(domainGUID);
		FwIdsLibraryPool idsPolicyPool = semDomain.getObjectPool().getOptFwIdsLibraryPool();
		for(int iPolicyCount = 0; idsPolicyPool != null && iPolicyCount < idsPolicyPool.getObjReferenceCount(); iPolicyCount++) {
			PolicyInfo pi = new PolicyInfo();
			String targetId = idsPolicyPool.getObjReference(iPolicyCount).getTargetId();
			// Keeps only references typed FwIdsLibrary and loads them as libraries; entries of any
			// other type, including IdsPolicy, are left out, so the two IPS lists do not overlap.
			if("FwIdsLibrary".equals(idsPolicyPool.getObjReference(iPolicyCount).getTargetType())){
				FwIdsLibrary policy = ConfigManager.getConfigManager().getFwIdsLibraryObject(new GUID(targetId), domainGUID);
				pi.policyName = policy.getName();
				pi.policyID = policy.getId();
				pi.desc = policy.getOptDescription();
				pi.creator = policy.getOptCreator();
				pi.lastModified = WSDateUtil.convertToString(policy.getT());
				policyList.policies.add(pi);
			}
		}
		return policyList;
	}

	/**
	 * Function will be used to retrieve Application Policy List.
	 * 
	 * @param domainGUID GUID to identify the domain
	 * @return a @see PolicyList object
	 * @throws Exception
	 */
	public static PolicyList getAppPolicyInfo(GUID domainGUID) throws Exception{
		PolicyList policyList = new PolicyList();
		SemDomain semDomain = ConfigManager.getConfigManager().getSemDomainObject(domainGUID);
		OpAppProtectionPolicyPool appPolicyPool = semDomain.getObjectPool().getOptOpAppProtectionPolicyPool();
		for(int iPolicyCount = 0; appPolicyPool != null && iPolicyCount < appPolicyPool.getObjReferenceCount(); iPolicyCount++) {
			PolicyInfo pi = new PolicyInfo();
			String targetId = appPolicyPool.getObjReference(iPolicyCount).getTargetId();
			// Application protection policies come from their own pool; the fields copied are the
			// same as for the other types.
			OpAppProtectionPolicy policy = ConfigManager.getConfigManager().getOpAppProtectionPolicyObject(new GUID(targetId), domainGUID);
			pi.policyName = policy.getName();
			pi.policyID = policy.getId();
			pi.desc = policy.getOptDescription();
			pi.creator = policy.getOptCreator();
			pi.lastModified = WSDateUtil.convertToString(policy.getT());
			policyList.policies.add(pi);
		}
		return policyList;
	}

	/**
	 * Function will be used to retrieve LiveUpdate Policy Settings Info.
	 * 
	 * @param domainGUID GUID to identify the domain
	 * @return a @see PolicyList object
	 * @throws Exception
	 */
	public static PolicyList getLuPolicySettingsInfo(GUID domainGUID) throws Exception {
		PolicyList policyList = new PolicyList();
		SemDomain semDomain = ConfigManager.getConfigManager().getSemDomainObject(domainGUID);
		LuPolicyPool luPolicyPool = semDomain.getObjectPool().getOptLuPolicyPool();

		for(int iPolicyCount = 0; luPolicyPool != null && iPolicyCount < luPolicyPool.getObjReferenceCount(); iPolicyCount++) {
			PolicyInfo pi = new PolicyInfo();
			String targetId = luPolicyPool.getObjReference(iPolicyCount).getTargetId();
			// LiveUpdate settings policies are read from the LU policy pool, separate from the
			// LiveUpdate content pool used by getLuContentPolicyInfo.
			LuPolicy policy = ConfigManager.getConfigManager().getLuPolicyObject(new GUID(targetId), domainGUID);
			pi.policyName = policy.getName();
			pi.policyID = policy.getId();
			pi.desc = policy.getOptDescription();
			pi.creator = policy.getOptCreator();
			pi.lastModified = WSDateUtil.convertToString(policy.getT());
			policyList.policies.add(pi);
		}
		return policyList;
	}

	/**
	 * Function will be used to retrieve LiveUpdate Content Policy Info.
	 * 
	 * @param domainGUID GUID to identify the domain
	 * @return a @see PolicyList object
	 * @throws Exception
	 */
	public static PolicyList getLuContentPolicyInfo(GUID domainGUID) throws Exception{
		PolicyList policyList = new PolicyList();
		SemDomain semDomain = ConfigManager.getConfigManager().getSemDomainObject(domainGUID);
		LuContentPolicyPool luPolicyPool = semDomain.getObjectPool().getOptLuContentPolicyPool();
		for(int iPolicyCount = 0; luPolicyPool != null && iPolicyCount < luPolicyPool.getObjReferenceCount(); iPolicyCount++) {
			PolicyInfo pi = new PolicyInfo();
			String targetId = luPolicyPool.getObjReference(iPolicyCount).getTargetId();
			// The content policy getter has no "Object" suffix, unlike the other ConfigManager
			// getters used here, but is called with the same id and domain arguments.
			LuContentPolicy policy = ConfigManager.getConfigManager().getLuContentPolicy(new GUID(targetId), domainGUID);
			pi.policyName = policy.getName();
			pi.policyID = policy.getId();
			pi.desc = policy.getOptDescription();
			pi.creator = policy.getOptCreator();
			pi.lastModified = WSDateUtil.convertToString(policy.getT());
			policyList.policies.add(pi);
		}
		return policyList;
	}

	/**
	 * Function will be used to retrieve Host Integrity Policy Info.
	 * 
	 * @param domainGUID GUID to identify the domain
	 * @return a @see PolicyList object
	 * @throws Exception
	 */
	public static PolicyList getHiPolicyInfo(GUID domainGUID) throws Exception{
		PolicyList policyList = new PolicyList();
		SemDomain semDomain = ConfigManager.getConfigManager().getSemDomainObject(domainGUID);
		HiHostIntegrityPolicyPool hiPolicyPool = semDomain.getObjectPool().getOptHiHostIntegrityPolicyPool();
		for(int iPolicyCount = 0; hiPolicyPool != null && iPolicyCount < hiPolicyPool.getObjReferenceCount(); iPolicyCount++) {
			PolicyInfo pi = new PolicyInfo();
			String targetId = hiPolicyPool.getObjReference(iPolicyCount).getTargetId();
			// Host integrity policies are loaded one by one from the pool's target ids, exactly as
			// in the other builders.
			HiHostIntegrityPolicy policy = ConfigManager.getConfigManager().getHiHostIntegrityPolicyObject(new GUID(targetId), domainGUID);
			pi.policyName = policy.getName();
			pi.policyID = policy.getId();
			pi.desc = policy.getOptDescription();
			pi.creator = policy.getOptCreator();
			pi.lastModified = WSDateUtil.convertToString(policy.getT());
			policyList.policies.add(pi);
		}
		return policyList;
	}

	/**
	 * Function will be used to retrieve Common Settings Policy Info.
	 * 
	 * @param domainGUID GUID to identify the domain
	 * @return a @see PolicyList object
	 * @throws Exception
	 */
	public static PolicyList getCePolicyInfo(GUID domainGUID) throws Exception{
		PolicyList policyList = new PolicyList();
		SemDomain semDomain = ConfigManager.getConfigManager().getSemDomainObject(domainGUID);
		// Common settings policies are taken from the policy override pool.
		PolicyOverridePool  poPool = semDomain.getObjectPool().getOptPolicyOverridePool();
		for(int iPolicyCount = 0; poPool != null && iPolicyCount < poPool.getObjReferenceCount(); iPolicyCount++) {
			PolicyInfo pi = new PolicyInfo();
			String targetId = poPool.getObjReference(iPolicyCount).getTargetId();
			PolicyOverride policy = ConfigManager.getConfigManager().getPolicyOverrideObject(new GUID(targetId), domainGUID);
			pi.policyName = policy.getName();
			pi.policyID = policy.getId();
			pi.desc = policy.getOptDescription();
			pi.creator = policy.getOptCreator();
			pi.lastModified = WSDateUtil.convertToString(policy.getT());
			policyList.policies.add(pi);
		}
		return policyList;
	}

	/**
	 * Function assigns policy at the Group/Group-Location level.
	 * 
	 * @param policyGUID ID of the policy
	 * @param groupGUID ID of the group
	 * @param locationGUID ID of the location
	 * @param policyType Type of the policy
	 * @param context Web Service Context
	 * @throws SpcFault
	 * @throws InsufficientAccessFault
	 * @throws InvalidSessionFault
	 * @throws BadArgumentFault
	 */
	public static void assignPolicy(String policyGUID, String groupGUID,String locationGUID,
			PolicyTYPE policyType,WebServiceContext context) throws 
			SpcFault,InsufficientAccessFault,InvalidSessionFault,BadArgumentFault {

		AdminCredential credential = null;
		SemClientGroup group = null;
		SemAgentPolicy semAgentPolicy = null;
		String policyTypeName = null;
		Location curLoc = null;
		AdminPermissions permissions = null;
		boolean bReplacePolicy = false;
		try {
			//Validate the encoded strings' ids
			if (WebServiceUtil.isEncodingAllowed(context)) {
				policyGUID = WebServiceUtil.decodeString(policyGUID, "WSException.invalidPolicyID");
				groupGUID = WebServiceUtil.decodeString(groupGUID, "WSException.invalidGroupID");
				locationGUID = WebServiceUtil.decodeString(locationGUID, "WSException.invalidLocationID");
			}

			//Initial input and session and license Validation
			credential = SessionUtil.getAdminCredential(context);
			// false selects the assign rules: null type, licence mismatch, blank group or policy
			// id, a location given for a group-level type, and missing policy rights all fail
			// here.
			doAssignRemoveProcessing (policyGUID,groupGUID,locationGUID,policyType,context,false);

			// policyType is non-null from here on, since the common checks reject null.
			policyTypeName = policyType.getDescription();

			GUID domainGUID = credential.getDomainID();
			SemDomain domain = ConfigManager.getConfigManager().getSemDomainObject(domainGUID);
			// The domain's object reference points to its client group tree, which is then
			// searched for the requested group id.
			GUID treeId = new GUID(domain.getObjReference().getTargetId());
			SemClientGroupTree tree = ConfigManager.getConfigManager().getSemClientGroupTreeObject(treeId,domainGUID);

			group = GroupManager.retrieveGroupById(tree, groupGUID.toString());
			if(group == null) {
				throw new BadArgumentFault("WSException.invalidGroupID");
			}
			//Check for Group Permissions
			permissions = new AdminPermissions(credential.getDomainID(),credential.admin.getId(),credential.isSysAdmin());
			// System administrators skip the per-group test; any other admin needs FULL_ACCESS on
			// this exact group.
			if(!credential.isSysAdmin() && (permissions.getGroupAccess(group.getId()) != AdminPermissions.FULL_ACCESS)) {
				throw new InsufficientAccessFault("WSException.insufficientGroupPermissions");
			}
			TopLevelObject policy = null;
			try {
				// A GUID string that does not parse surfaces as NumberFormatException and an id of
				// another policy type as ClassCastException; both become BadArgumentFault, and a
				// null result is treated the same as a wrong type.
				policy = policyType.getPolicy(new GUID(policyGUID), domainGUID);
			}catch (ClassCastException ex){
				throw new BadArgumentFault("WSException.invalidInputArguments",policyGUID,policyType.name());
			}catch (NumberFormatException  num){
				throw new BadArgumentFault("WSException.invalidPolicyID");
			}
			if(policy == null) {
				throw new BadArgumentFault("WSException.invalidInputArguments",policyGUID,policyType.name());
			}

			ResourceBundle res = MessageResources.getResourceBundle("com.sygate.scm.common.ws.ws");

			//Get the SemGroupPolicy
			SemGroupPolicy semGrpPolicy =  (SemGroupPolicy) ConfigManager.getConfigManager().getTopLevelObject(new GUID(group.getObjReference().getTargetId()),
					SemGroupPolicy.class.getSimpleName(), domainGUID, null, true, true);
			if(semGrpPolicy == null) {
				throw new SpcFault("WSException.fetchGrpPolicyFailed");
			} else if ( semGrpPolicy.getInheritance().getMode().intValue() == Inheritance.USE_PARENT.intValue()) {
				throw new SpcFault("WSException.groupInheritsPolicies");
			}
			//Get the SemAgentPolicy
			semAgentPolicy = GroupManager.getSemAgentPolicyFromGroup(semGrpPolicy, domainGUID);
			if(semAgentPolicy == null) {
				throw new SpcFault("WSException.fetchAgentPolicyFailed");
			}else{
				// LU_CONTENT and CUSTOMIPS are attached to the agent policy for the whole group;
				// every other type is applied to a single location's config.
				if( (policyType != PolicyTYPE.CUSTOMIPS) &&
						(policyType != PolicyTYPE.LU_CONTENT))
				{
					//Policy Assignment at Group/Location level.
					LocationArray locationArray = semAgentPolicy.getAutoLocation().getLocationArray();

					//Check if Location is blank in case of more than 1 locations.
					if(locationArray.getLocationCount() > 1 &&
							(locationGUID == null || locationGUID.isEmpty())) {
						throw new BadArgumentFault("WSException.invalidLocationID");
					}

					curLoc = getCurrentLocation(locationArray, locationGUID);
					if(curLoc == null) {
						throw new BadArgumentFault("WSException.invalidLocationID");
					}

					// The location's reference leads to its SemLocationConfig, whose
					// applied-policy array is edited and written back.
					SemLocationConfig semLocationConfig = ConfigManager.getConfigManager().getSemLocationConfigObject(
							new GUID(curLoc.getObjReference().getTargetId()), domainGUID);
					AppliedPolicyArray  appliedPolicy = semLocationConfig.getOptAppliedPolicyArray();

					ObjReference objRef = policyType.getNewObjReference();
					objRef.setTargetId(policy.getId());
					// Lookup by target type and name keeps one reference per type and name at a
					// location: if one exists it is retargeted, otherwise the new reference is
					// appended. Example: a location holding firewall policy A that is assigned B
					// ends up pointing to B, and the event is logged as a change.
					ObjReference oldRef = appliedPolicy.getObjReferenceByTypeAndName(objRef.getTargetType(), objRef.getName());
					if(oldRef != null) {
						oldRef.setTargetId(objRef.getTargetId());
					}
					else {
						appliedPolicy.addObjReference(objRef);
					}
					semLocationConfig.setOptAppliedPolicyArray(appliedPolicy);
					// Persists the edited location config; nothing is stored until this call
					// succeeds.
					semLocationConfig = ConfigManager.getConfigManager().updateSemLocationConfigObject(semLocationConfig, domainGUID,
							null , policy.getId());
					// Drives the audit wording: a retargeted reference is logged with the
					// changeToPolicy text, a new one with addPolicy.
					bReplacePolicy = ( oldRef != null );
				}
				else {
					//Controller Policy at Group level..
					bReplacePolicy = PolicyUtil.assignGroupPolicy(policyType, semAgentPolicy, policy, domainGUID);
				}
			}
			//Log this event
			String logFormat = null;
			if (bReplacePolicy) {
				logFormat = res.getString("AppliedPolicyObject.changeToPolicy");
			}
			else {
				logFormat = res.getString("AppliedPolicyObject.addPolicy");
			}
			String logMsg = null;
			// Location-level messages take the location name as third argument; curLoc is only set
			// on the location branch, so group-level types use the two-argument form.
			if( (policyType != PolicyTYPE.CUSTOMIPS) &&
					(policyType != PolicyTYPE.LU_CONTENT))
				logMsg = MessageFormat.format(logFormat, policyTypeName,policy instanceof NamedObject ? ((NamedObject)policy).getName() : "", curLoc.getName());
			else {
				logMsg = MessageFormat.format(logFormat, policyTypeName,policy instanceof NamedObject ? ((NamedObject)policy).getName() : "");
			}
			// The audit entry is filed under the agent policy's id, the object that was edited
			// directly or whose location config was.
			LogUtil.auditPolicyEvent(credential, 0, semAgentPolicy.getId(), logMsg);
		} catch (Exception e) {
			ServerLogger.webServiceLog(e);
			// Group-level types audit with the assignPolicyAtGroup key and no location; others use
			// the location key. Names fall back to the raw ids when the group or location was
			// never resolved, and the null test on policyType covers failures caused by a missing
			// type.
			if( (policyType == PolicyTYPE.LU_CONTENT) ||
					(policyType == PolicyTYPE.CUSTOMIPS))
				LogUtil.auditWSErrorEvent(credential, 20482, e.getMessage(),"WSFailureEvent.assignPolicyAtGroup",
						policyType == null ? "" : policyType.getDescription(),
								group == null ? groupGUID : group.getName());
			else
				LogUtil.auditWSErrorEvent(credential, 20482, e.getMessage(),"WSFailureEvent.assignPolicyAtLocation",
						policyType == null ? "" : policyType.getDescription(),
								group == null ? groupGUID : group.getName(), curLoc == null ? locationGUID : curLoc.getName());

			// Declared fault types are rethrown unchanged; any other exception is wrapped in a new
			// SpcFault so callers only ever see the declared faults.
			if(e instanceof InsufficientAccessFault) {
				throw (InsufficientAccessFault)e;
			}
			else if(e instanceof InvalidSessionFault) {
				throw (InvalidSessionFault)e;
			}
			else if(e instanceof BadArgumentFault) {
				throw (BadArgumentFault)e;
			}
			else if(e instanceof SpcFault) {
				throw (SpcFault)e;
			}
			else {
				throw new SpcFault(e);
			}
		} finally {
			// Runs on both success and failure, so every call leaves an exit trace at FINE level.
			ServerLogger.webServiceLog(Level.FINE, "Exiting Policies WebMethod: assignPolicyToGroup");
		}
	}

	/**
	 * Function removes policy.
	 * 
	 * @param policyGUID ID of the policy
	 * @param groupGUID ID of the group
	 * @param locationGUID ID of the location
	 * @param policyType Type of the policy
	 * @param context Web Service Context
	 * @throws SpcFault
	 * @throws InvalidSessionFault
	 * @throws InsufficientAccessFault
	 * @throws BadArgumentFault
	 */
	public static void removePolicy(String policyGUID, String groupGUID,String locationGUID,
			PolicyTYPE policyType,WebServiceContext context) throws 
			SpcFault,InvalidSessionFault,InsufficientAccessFault,BadArgumentFault {

		SemClientGroup group = null;
		String policyTypeName = null;
		AdminCredential credential = null;
		Location curLoc = null;
		SemAgentPolicy semAgentPolicy = null;
		AdminPermissions permissions = null;
		try {
			//Validate the encoded strings' ids
			if (WebServiceUtil.isEncodingAllowed(context)) {
				policyGUID = WebServiceUtil.decodeString(policyGUID, "WSException.invalidPolicyID");
				groupGUID = WebServiceUtil.decodeString(groupGUID, "WSException.invalidGroupID");
				locationGUID = WebServiceUtil.decodeString(locationGUID, "WSException.invalidLocationID");
			}

			//Initial input and session and license Validation
			credential = SessionUtil.getAdminCredential(context);
			// true selects the withdraw rules, so AV, LU and LU_CONTENT are rejected here before
			// any lookup is done.
			doAssignRemoveProcessing (policyGUID,groupGUID,locationGUID,policyType,context,true);

			policyTypeName = policyType.getDescription();

			GUID domainGUID = credential.getDomainID();
			SemDomain domain = ConfigManager.getConfigManager().getSemDomainObject(domainGUID);
			GUID treeId = new GUID(domain.getObjReference().getTargetId());
			SemClientGroupTree tree = ConfigManager.getConfigManager().getSemClientGroupTreeObject(treeId,domainGUID);

			group = GroupManager.retrieveGroupById(tree, groupGUID.toString());
			if(group == null) {
				throw new BadArgumentFault("WSException.invalidGroupID");
			}
			//Check for Group Permissions
			permissions = new AdminPermissions(credential.getDomainID(),credential.admin.getId(),credential.isSysAdmin());
			if(!credential.isSysAdmin() && (permissions.getGroupAccess(group.getId()) != AdminPermissions.FULL_ACCESS)) {
				throw new InsufficientAccessFault("WSException.insufficientGroupPermissions");
			}
			TopLevelObject policy = null;
			try {
				policy = policyType.getPolicy(new GUID(policyGUID), domainGUID);
			}catch (ClassCastException ex){
				throw new BadArgumentFault("WSException.invalidInputArguments",policyGUID,policyType.name());
			}catch (NumberFormatException  num){
				throw new BadArgumentFault("WSException.invalidPolicyID");
			}
			if(policy == null) {
				throw new BadArgumentFault("WSException.invalidInputArguments",policyGUID,policyType.name());
			}

			//Get the SemGroupPolicy
			SemGroupPolicy semGrpPolicy =  (SemGroupPolicy) ConfigManager.getConfigManager().getTopLevelObject(new GUID(group.getObjReference().getTargetId()),
					SemGroupPolicy.class.getSimpleName(), domainGUID, null, true, true);
			if(semGrpPolicy == null) {
				throw new SpcFault("WSException.fetchGrpPolicyFailed");
			} else if ( semGrpPolicy.getInheritance().getMode().equals( Inheritance.USE_PARENT)) {
				throw new SpcFault("WSException.groupInheritsPolicies");
			}
			//Get the SemAgentPolicy
			semAgentPolicy = GroupManager.getSemAgentPolicyFromGroup(semGrpPolicy, domainGUID);
			if(semAgentPolicy == null) {
				throw new SpcFault("WSException.fetchAgentPolicyFailed");
			}else{
				//Controllerless policies
				if((policyType != PolicyTYPE.LU_CONTENT) &&
						(policyType != PolicyTYPE.CUSTOMIPS))
				{
					//Policy Assignment at Group/Location level.
					LocationArray locationArray = semAgentPolicy.getAutoLocation().getLocationArray();

					//Check if Location is blank case of more than 1 locations.
					if(locationArray.getLocationCount()>1 && (locationGUID == null || locationGUID.trim().isEmpty())) {
						throw new BadArgumentFault("WSException.invalidLocationID");
					}

					curLoc = getCurrentLocation(locationArray,locationGUID);
					if(curLoc == null) {
						throw new BadArgumentFault("WSException.invalidLocationID");
					}

					SemLocationConfig semLocationConfig = ConfigManager.getConfigManager().getSemLocationConfigObject(
							new GUID(curLoc.getObjReference().getTargetId()),domainGUID);
					AppliedPolicyArray  appliedPolicyArray = semLocationConfig.getOptAppliedPolicyArray();
					ObjReference objRef = policyType.getNewObjReference();
					objRef.setTargetId(policy.getId());
					// Withdrawal needs the stored reference of this type to point to exactly the
					// given policy. Example: a location holding firewall policy A asked to
					// withdraw B fails with policyNotInGrp and keeps A.
					ObjReference oldRef = appliedPolicyArray.getObjReferenceByTypeAndName(objRef.getTargetType(), objRef.getName());
					if(oldRef == null || !policy.getId().equals(oldRef.getTargetId())) {
						throw new SpcFault("WSException.policyNotInGrp");
					}
					else {
						appliedPolicyArray.removeObjReference(oldRef);
					}
					semLocationConfig.setOptAppliedPolicyArray(appliedPolicyArray);
					// Writes the shortened applied-policy array back; the removal is only stored
					// once this call succeeds.
					semLocationConfig = ConfigManager.getConfigManager().updateSemLocationConfigObject(semLocationConfig, domainGUID, null, policy.getId());
				}
				else {
					//Controller Policy at Group level..
					PolicyUtil.removeGroupPolicy(policyType, semAgentPolicy, policy, domainGUID);
				}
			}

			// The removePolicy message takes the type description and a second argument that names
			// where the policy was removed.
			ResourceBundle res = MessageResources.getResourceBundle("com.sygate.scm.common.ws.ws");
			String logFormat = res.getString("AppliedPolicyObject.removePolicy");
			String logMsg = null;
			if((policyType != PolicyTYPE.CUSTOMIPS) &&
					(policyType != PolicyTYPE.LU_CONTENT))
				logMsg = MessageFormat.format(logFormat, policyTypeName, curLoc.getName());
			else {
				// For group-level types the second argument is the group name, since no location
				// was resolved.
				logMsg = MessageFormat.format(logFormat, policyTypeName, group.getName());
			}
			LogUtil.auditPolicyEvent(credential, 0, semAgentPolicy.getId(), logMsg);
		} catch (Exception e) {
			ServerLogger.webServiceLog(e);
			// Same audit pattern as assignPolicy, using the withdraw keys; group and location
			// names fall back to the raw ids.
			if((policyType == PolicyTYPE.LU_CONTENT) ||
					(policyType == PolicyTYPE.CUSTOMIPS))
				LogUtil.auditWSErrorEvent(credential, 20482, e.getMessage(),"WSFailureEvent.withdrawPolicyAtGroup",
						policyType == null ? "" : policyType.getDescription(),
								group == null ? groupGUID : group.getName());
			else
				LogUtil.auditWSErrorEvent(credential, 20482, e.getMessage(),"WSFailureEvent.withdrawPolicyAtLocation",
						policyType == null ? "" : policyType.getDescription(),
								group == null ? groupGUID : group.getName(), curLoc == null ? locationGUID : curLoc.getName());

			// Declared faults pass through unchanged, and anything else is wrapped in SpcFault.
			if(e instanceof InsufficientAccessFault) {
				throw (InsufficientAccessFault)e;
			}
			else if(e instanceof InvalidSessionFault) {
				throw (InvalidSessionFault)e;
			}
			else if(e instanceof BadArgumentFault) {
				throw (BadArgumentFault)e;
			}
			else if(e instanceof SpcFault) {
				throw (SpcFault)e;
			}
			else {
				throw new SpcFault(e);
			}
		} finally {
			ServerLogger.webServiceLog(Level.FINE, "Exiting Policies WebMethod: withdrawPolicyFromGroup");
		}
	}
	/**
	 * Function to validate Policy Group Authority
	 * 
	 * @param credential	Content of the soap header
	 * @param groupGUID		GUID of the Group Object
	 * @throws InsufficientAccessFault		exception indicating insufficient access on group
	 */
	public static void validateGroupPolicyAuthority(AdminCredential credential, String groupGUID) throws InsufficientAccessFault{

		// The general policy privilege is tested before group access, so an admin lacking both is
		// reported with insufficientPolicyRights. Unlike assignPolicy, no sysAdmin shortcut is
		// applied here; the outcome depends only on what AdminPermissions returns.
		AdminPermissions ap = new AdminPermissions(credential.getDomainID(), credential.admin.getId(), credential.isSysAdmin());

		//Make sure the admin can manage policies.
		if(!ap.hasPolicyPrivelege())
			throw new InsufficientAccessFault("WSException.insufficientPolicyRights");

		if (ap.getGroupAccess(groupGUID)!=AdminPermissions.FULL_ACCESS) 
			throw new InsufficientAccessFault("WSException.insufficientGroupPermissions");
	}

	/**
	 * Function to retrieve the current Location.
	 * 
	 * @param locArray		Locations allowed for the Policy
	 * @param locationGUID	GUID of the locaction 
	 * @return Location Object
	 * @throws BadArgumentFault
	 */
	public static Location getCurrentLocation(LocationArray locArray, String locationGUID) throws BadArgumentFault{

		Location curLoc = new Location();
		boolean locFlag = false;

		// A null or empty id (not trimmed) selects the first location. Otherwise every location is
		// scanned without breaking, so with duplicate ids the last match wins, and an id matching
		// none raises invalidLocationID.
		if(locationGUID != null && !locationGUID.isEmpty()) {
			for(int i = 0; i< locArray.getLocationCount(); i++) {
				Location location = locArray.getLocation(i);
				if(location.getId().equals(locationGUID)) {
					curLoc = location;
					locFlag = true;
				}
			}
			if(!locFlag) {
				throw new BadArgumentFault("WSException.invalidLocationID");
			}
		}
		else {
			curLoc = locArray.getLocation(0);
		}
		return curLoc;
	}

	/**
	 * Function to validate the license for the policy type.
	 * 
	 * @param policyType	policy type	
	 * @return true or false
	 */
	public static boolean isLicenseBasedAccess(String policyType) {

		// Stays false when the product type matches none of the three products below.
		boolean isAllowed = false;

		// The product type is compared with each product in turn; the first match decides which
		// licence constants are accepted.
		if(ScmProperties.getProductType().equals(WSProperties.getSnacProduct())) {
			// Only these two constants are accepted for this product; any other constant,
			// including LuContentPolicy, returns false.
			if (policyType.equals("0x28") || 
					policyType.equals("0x26")) {
				isAllowed = true;
			}
			else isAllowed = false;
		}
		else if(ScmProperties.getProductType().equals(WSProperties.getSavProduct())) {
			// Seven constants are accepted here; 0x28 is not among them, so a type with that
			// constant is refused for this product.
			if (policyType.equals("0x25") || 
					policyType.equals("0x22") ||
					policyType.equals("0x27") ||
					policyType.equals("0x23") ||
					policyType.equals("0x24") ||
					policyType.equals("0x26") ||
					policyType.equals("LuContentPolicy")) {
				isAllowed = true;
			}
			else isAllowed = false;
		}
		else if(ScmProperties.getProductType().equals(WSProperties.getAllProduct())) {
			// Accepts every constant of the previous list plus 0x28.
			if (policyType.equals("0x25") || 
					policyType.equals("0x22") ||
					policyType.equals("0x27") ||
					policyType.equals("0x23") ||
					policyType.equals("0x28") ||
					policyType.equals("0x24") ||
					policyType.equals("0x26") ||
					policyType.equals("LuContentPolicy")) {
				isAllowed = true;
			}
			else isAllowed = false;
		}
		return isAllowed;
	}

	/**
	 * Function to perform Assign and Withdraw Policy common processing.
	 * 
	 * @param policyGUID	Policy GUID
	 * @param groupGUID		Group GUID
	 * @param locationGUID	Location GUID
	 * @param policyType	PolicyType
	 * @param context		Web Service Context Object
	 * @param bWithdraw	boolean to indicate Assign or Remove
	 * @throws InvalidSessionFault
	 * @throws SpcFault
	 * @throws BadArgumentFault
	 * @throws InsufficientAccessFault
	 */
	private static void doAssignRemoveProcessing(String policyGUID, 
			String groupGUID, 
			String locationGUID, 
			PolicyTYPE policyType, 
			WebServiceContext context,
			boolean bWithdraw) 
	throws 
	InvalidSessionFault,
	SpcFault,
	BadArgumentFault,
	InsufficientAccessFault{

		AdminCredential credential = null;
		AdminPermissions permissions = null;

		//Validate Session for both the Withdraw and Assign Policy calls.
		SessionUtil.validateSession(context);     	

		//Validate the input parameters for both the Withdraw and Assign Policy calls.

		if(policyType == null) {
			// This null test must come before any method call on policyType below.
			throw new BadArgumentFault("WSException.invalidPolciyType");
		}
		credential = SessionUtil.getAdminCredential(context);

		//Allow Withdraw only for Non-Controller Policies
		if(bWithdraw &&
				(policyType == PolicyTYPE.AV || 
				policyType == PolicyTYPE.LU || 
				policyType == PolicyTYPE.LU_CONTENT)) {
			throw new SpcFault("WSException.nonWithdrawablePolicies");

		}
		//Perform the License Validation for both the Withdraw and Assign Policy calls.

		if(ScmProperties.getProductType().equals(WSProperties.getSavProduct()) &&
				policyType == PolicyTYPE.HI) {
			throw new SpcFault("WSException.insuffLicenseForPolicy");
		}

		// When the product type matches getSnacProduct only HI and LU pass; for example a FW
		// request fails with insuffLicenseForPolicy.
		if(ScmProperties.getProductType().equals(WSProperties.getSnacProduct())&&
				policyType != PolicyTYPE.HI &&
				policyType != PolicyTYPE.LU) {
			throw new SpcFault("WSException.insuffLicenseForPolicy");
		}

		//Perform the Input Parameter Validation for both the Withdraw and Assign Policy calls.
		if(groupGUID == null || groupGUID.trim().isEmpty()) {
			throw new BadArgumentFault("WSException.invalidGroupID");
		}
		if(policyGUID == null || policyGUID.trim().isEmpty()) {
			throw new BadArgumentFault("WSException.invalidPolicyID");
		}
		//Check if Location is not blank in case of Controller Policies.
		if((policyType == PolicyTYPE.LU_CONTENT ||
				policyType == PolicyTYPE.CUSTOMIPS) &&
				locationGUID != null && 
				!locationGUID.trim().isEmpty()) {
			throw new SpcFault("WSException.locationBlankForGrpPolicy");
		}

		//Perform the Admin Role Validation Validation for both the Withdraw and Assign Policy calls.
		permissions = new AdminPermissions(credential.getDomainID(),credential.admin.getId(),credential.isSysAdmin());
		// Both the general policy privilege and the type-specific one from getPermissionConst are
		// required.
		if(!permissions.hasPolicyPrivelege() ||
				!permissions.hasPolicyTypePrivelege(policyType.getPermissionConst())) {
			throw new InsufficientAccessFault("WSException.insufficientPolicyRights");
		}
	}

	/**
	 * Function to get the Policy List.
	 * 
	 * @param context
	 *            Session information.
	 * @param policyType
	 *            Type of Policy
	 * @return Object of Policy List which contains policy related information.
	 * @throws InvalidSessionFault
	 * @throws SpcFault
	 * @throws InsufficientAccessFault
	 */
	public static PolicyList getPolicyList(WebServiceContext context, PolicyTYPE policyType)
			throws InvalidSessionFault, SpcFault, InsufficientAccessFault {

		AdminCredential credential = null;
		PolicyList policyList = null;
		ServerLogger.webServiceLog(Level.FINE, "Entering getPolicyMethod: "
				+ policyType.getDescription());
		try {
			SessionUtil.validateSession(context);
			ServerLogger.webServiceLog(Level.FINE, "Policy : " + policyType.getDescription());
			// The licence check uses the type's licence constant through isLicenseBasedAccess and
			// runs before the credential is fetched, so a licence failure is audited with a null
			// credential.
			if(!isLicenseBasedAccess (policyType.getLicenseConst())) {
				throw new  SpcFault("WSException.insuffLicenseForPolicy");
			}
			credential = SessionUtil.getAdminCredential(context);
			AdminPermissions adminPermissions = new AdminPermissions(
					credential.getDomainID(), credential.admin.getId(),
					credential.isSysAdmin());
			if (!adminPermissions.hasPolicyPrivelege()
					|| !adminPermissions
					.hasPolicyTypePrivelege(policyType.getPermissionConst())) {
				throw new InsufficientAccessFault(
						"WSException.insufficientPolicyRights");
			}

			// Each branch returns a fresh PolicyList built from the admin's own domain.
			switch (policyType) {
			case AV:
				policyList = PolicyUtil.getAvPolicyInfo(credential.getDomainID());
				break;
			case FW:
				policyList = PolicyUtil.getFwPolicyInfo(credential.getDomainID());
				break;
			case APP:
				policyList = PolicyUtil.getAppPolicyInfo(credential.getDomainID());
				break;
			case CE:
				policyList = PolicyUtil.getCePolicyInfo(credential.getDomainID());
				break;
			case HI:
				policyList = PolicyUtil.getHiPolicyInfo(credential.getDomainID());
				break;
			case IPS:
				policyList = PolicyUtil.getIpsPolicyInfo(credential.getDomainID());
				break;
			case CUSTOMIPS:
				policyList = PolicyUtil.getCustomIpsPolicyInfo(credential.getDomainID());
				break;
			case LU:
				policyList = PolicyUtil.getLuPolicySettingsInfo(credential.getDomainID());
				break;
			case LU_CONTENT:
				policyList = PolicyUtil.getLuContentPolicyInfo(credential.getDomainID());
				break;
			default:
				// The default case raises BadArgumentFault; the catch below rethrows only
				// SpcFault, InvalidSessionFault and InsufficientAccessFault as they are, so any
				// other type is wrapped in a new SpcFault.
				throw new BadArgumentFault("WSException.invalidPolciyType");
			}
			//Update the Policy Applied Counts
			PolicyUtil.updatePolicyCount(credential,policyList);

			// All five string fields of each entry are encoded; null entries are skipped.
			if (WebServiceUtil.isEncodingAllowed(context) && policyList!=null) {
				for (PolicyInfo pi : policyList.policies) {
					if (pi!=null) {
						pi.policyName = WebServiceUtil.encodeString(pi.policyName);
						pi.policyID = WebServiceUtil.encodeString(pi.policyID);
						pi.desc = WebServiceUtil.encodeString(pi.desc);
						pi.lastModified = WebServiceUtil.encodeString(pi.lastModified);
						pi.creator = WebServiceUtil.encodeString(pi.creator);
					}
				}
			}

			// The success audit uses an empty string when the type has no description.
			LogUtil.auditWSSuccessEvent(credential,
					20482,
					"WSSuccessEvent.getPolicyList", 
					policyType.getDescription()==null ? "" : policyType.getDescription());

		} catch (Exception e) {
			ServerLogger.webServiceLog(e);
			LogUtil.auditWSErrorEvent(credential,
					20482,
					e.getMessage(), "WSFailureEvent.getPolicyList",
					policyType == null ? "" : policyType.getDescription());
			// Checked in this order; anything not matching the three listed types is wrapped in a
			// new SpcFault.
			if (e instanceof SpcFault)
				throw (SpcFault) e;
			else if (e instanceof InvalidSessionFault)
				throw (InvalidSessionFault) e;
			else if (e instanceof InsufficientAccessFault)
				throw (InsufficientAccessFault) e;
			else
				throw new SpcFault(e);
		} finally {
			ServerLogger.webServiceLog(Level.FINE,
					"Exiting Policy Method: getPolicyList");
		}
		return policyList;
	}
	/**
	 * Function to assign Controller Group Policy.
	 * 
	 * @param policyType	PolicyType
	 * @param semAgentPolicy Caller prefetched assignable policy object.
	 * @param policy		Policy object to assign
	 * @param domainGUID	domain GUID
	 * @return
	 * 			boolean to indicate if policy type was assigned earlier.
	 * @throws SpcFault
	 * @throws ServerException 
	 */
	public static boolean assignGroupPolicy(PolicyTYPE policyType, SemAgentPolicy semAgentPolicy, 
			TopLevelObject policy, GUID domainGUID) 
	throws SpcFault, ServerException{

		// The fresh reference is only used when no matching reference already exists on the agent
		// policy.
		ObjReference objRef = policyType.getNewObjReference();
		objRef.setTargetId(policy.getId());
		boolean bReplace = false;

		if(policyType == PolicyTYPE.LU_CONTENT){

			// Replacement means a content selection with a reference was already present before
			// this call; this is the only case that returns true.
			bReplace = (semAgentPolicy.getOptLuContentSelection() != null &&
					semAgentPolicy.getOptLuContentSelection().getObjReference() != null);

			// A missing selection container is created so the reference can be set on it.
			if(semAgentPolicy.getOptLuContentSelection() == null) {
				semAgentPolicy.setOptLuContentSelection(new LuContentSelection());
			}
			// An existing reference is retargeted in place, so the group keeps one LiveUpdate
			// content policy at a time.
			if(semAgentPolicy.getOptLuContentSelection().getObjReference() != null){
				semAgentPolicy.getOptLuContentSelection().getObjReference().setTargetId(policy.getId());
			}else{
				semAgentPolicy.getOptLuContentSelection().setObjReference(objRef);
			}
		}else if(policyType == PolicyTYPE.CUSTOMIPS) {
			// The IDS container is created on first use.
			if(semAgentPolicy.getOptIDS() == null) {
				semAgentPolicy.setOptIDS(new IDS());
			}
			boolean bAssigned = false;
			// The loop stops at the first reference pointing to this policy, so assigning an
			// already attached library is a no-op instead of a duplicate entry.
			for(int i = 0; i < semAgentPolicy.getOptIDS().getObjReferenceCount(); i++) {
				if(policy.getId().equals(semAgentPolicy.getOptIDS().getObjReference(i).getTargetId())) {
					bAssigned = true;
					break;
				}
			}
			// Custom IPS libraries accumulate: each distinct policy adds a reference and none is
			// replaced, so this branch always returns false.
			if(!bAssigned) {
				semAgentPolicy.getOptIDS().addObjReference(objRef);
			}
		} else {
			// Only the two group-level types are handled here; anything else is refused before any
			// write.
			throw new SpcFault("WSException.invalidPolciyType");
		}
		// The agent policy is written back even when nothing changed, for example when the library
		// was already attached.
		ConfigManager.getConfigManager().updateSemAgentPolicyObject(semAgentPolicy, 
				domainGUID, null, policy.getId());
		return bReplace;
	}

	/**
	 * Function to remove Controller Group Policy.
	 * 
	 * @param policyType	PolicyType
	 * @param semAgentPolicy Caller prefetched assignable policy object.
	 * @param policy		Policy object to remove
	 * @param domainGUID	domain GUID
	 * @throws SpcFault
	 * @throws ServerException 
	 */
	public static void removeGroupPolicy(PolicyTYPE policyType, SemAgentPolicy semAgentPolicy, TopLevelObject policy,GUID domainGUID) 
	throws SpcFault, ServerException{

		boolean bPolicyFound = false;

		// Only custom IPS libraries can be withdrawn at group level; every other type falls
		// through to invalidPolciyType.
		if(policyType == PolicyTYPE.CUSTOMIPS){
			//No custom IPS policies assigned to the group.
			if(semAgentPolicy.getOptIDS() == null ||
					semAgentPolicy.getOptIDS().getObjReferenceCount() == 0) {
				throw new SpcFault("WSException.policyNotInGrp");
			}
			// Removes the first reference whose target matches; the break is needed because the
			// list changes under the loop index once an entry is removed.
			for(int i = 0; i < semAgentPolicy.getOptIDS().getObjReferenceCount(); i++) {
				if(semAgentPolicy.getOptIDS().getObjReference(i).getTargetId().equals(policy.getId())){
					semAgentPolicy.getOptIDS().removeObjReference(semAgentPolicy.getOptIDS().getObjReference(i));
					bPolicyFound = true;
					break;
				}
			}
			if(!bPolicyFound) {
				throw new SpcFault("WSException.policyNotInGrp");
			}
			// Persisted only after a reference was actually removed.
			ConfigManager.getConfigManager().updateSemAgentPolicyObject(semAgentPolicy, 
					domainGUID, null, policy.getId());

		} else {
			throw new SpcFault("WSException.invalidPolciyType");
		}
	}

	/**
	 * Function to update the Policy Applied Count.
	 * 
	 * @param credential	AdminCredential
	 * @param policyList	PolicyList
	 * @throws ParserConfigurationException
	 * @throws CommunicationException
	 * @throws SpcFault
	 */
	public static void updatePolicyCount(AdminCredential credential, PolicyList policyList)
	throws ParserConfigurationException, CommunicationException, SpcFault{

		String[] arrPolicyIDs = null;
		int iCnt = 0;

		// A null or empty list returns at once, so no request is built and no counts are touched.
		if((policyList.policies != null ) && (policyList.policies.size() != 0)) {
			arrPolicyIDs = new String[policyList.policies.size()];
			for (PolicyInfo curPolicyInfo : policyList.policies) {
				// Ids are copied in list order, one per entry; duplicates are kept as given.
				arrPolicyIDs[iCnt++] = curPolicyInfo.policyID;
			}
		} else {
			//Nothing to update the count
			return;
		}

		// The count is obtained by running the console request handler in-process with a
		// hand-built request and an empty response document.
		RequestData requestData = new RequestData();
		requestData.put("ActionType", "GetPolicyAppliedCount");
		requestData.put("GUID",arrPolicyIDs);
		WsConsoleSession wsSession   = new WsConsoleSession(credential);
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document document = db.newDocument();
		// The handler writes its result under this Response root, which ResponseObject then reads.
		Element root = document.createElement("Response");
		document.appendChild(root);
		Handler wsHandler = new GetPolicyAppliedCountHandler();
		wsHandler.handleRequest(requestData, wsSession, document);

		ResponseObject response = new ResponseObject(document);
		// An error response becomes an SpcFault carrying the handler's return code and error
		// message.
		if (response.hasError()) {
			throw new SpcFault("WSException.serverCommError", 
					response.getResponseCode().getReturnCode(),
					response.getErrorMessage());


		}else{

			// Each child is a name/value pair: the name is a policy id and the value its applied
			// count.
			SchemaContainer container = (SchemaContainer)response.getConfigObjectForElement();
			Vector<AbstractSchema> children = container.getChildren();  
			HashMap<String,Integer> policyAppliedMap = new  HashMap<String,Integer> ();

			for (int i = 0; i < children.size(); i++) {
				NameValuePair child = (NameValuePair) children.get(i);
				String optValue = child.getOptValue();
				// An empty value counts as 0; a non-numeric value makes Integer.parseInt throw
				// NumberFormatException, which leaves this method unhandled.
				if(StringUtilities.isEmpty(optValue)) {
					optValue = "0";
				}
				// A repeated name in the response overwrites the earlier count.
				policyAppliedMap.put(child.getName(), Integer.parseInt(optValue));
			}
			for (PolicyInfo curPolicyInfo : policyList.policies) {
				// Policies absent from the response keep whatever usage count PolicyInfo already
				// held.
				if (policyAppliedMap.containsKey(curPolicyInfo.policyID)) {
					curPolicyInfo.policyUsageCount = policyAppliedMap.get(curPolicyInfo.policyID);
				}
			}
		}
	}
}
