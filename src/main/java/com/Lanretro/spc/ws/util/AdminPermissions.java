/*
 * Works out what one administrator in one domain may do, from the privilege record found for that
 * user among the domain's admin contexts. Construction loads that record once and copies its pane,
 * feature and command codes into integer sets and its client-group lists into key sets. The has*
 * checks then answer from those sets; the sysadmin flag makes each of them return true, except
 * hasReadOnlyPolicyPrivelege, which returns false. getGroupAccess combines these checks with the
 * domain's client group tree, walking up through parents, and getGroupsWithAccess runs it over the
 * whole tree to build a quoted ID list.
 */
package com.lanretro.spc.ws.util;

import com.sygate.scm.common.configobject.schema.AdminContext;
import com.sygate.scm.common.configobject.schema.GroupId;
import com.sygate.scm.common.configobject.schema.SemAdminPrivilege;
import com.sygate.scm.common.configobject.schema.SemClientGroup;
import com.sygate.scm.common.configobject.schema.SemClientGroupTree;
import com.sygate.scm.common.configobject.schema.SemDomain;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.configmanager.GroupManager;
import com.sygate.scm.server.util.AdminUtil;
import com.sygate.scm.server.util.ServerException;
import com.sygate.scm.server.util.ServerLogger;
import com.sygate.scm.util.BadFormatException;
import com.sygate.scm.util.GUID;
import com.sygate.scm.util.IntegerSet;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class AdminPermissions {

	protected boolean mSysAdmin;
	/**
	 * Privilege record for the user, or null when none of the domain's admin contexts matches.
	 */
	protected SemAdminPrivilege mPriv;
	protected GUID mDomainId;
	protected String mUserId;
	/**
	 * Codes parsed from the record's allowed panes, disallowed features and disallowed commands;
	 * they stay null if init fails before creating them, which is why the checks test for null.
	 */
	protected IntegerSet mAllowedPrivs;
	protected IntegerSet mDisallowedPrivs;
	protected IntegerSet mDisallowedCommands;
	/**
	 * Used as sets: keys are group IDs from the record and every value is null.
	 */
	protected HashMap<String, Object> mAllowedGroups;
	protected HashMap<String, Object> mDisallowedGroups;
	protected HashMap<String, Object> mReadOnlyGroups;
	/**
	 * Return values of getGroupAccess.
	 */
	public static final int FULL_ACCESS = 0;
	public static final int NO_ACCESS = 1;
	public static final int READ_ONLY = 2;
	/**
	 * Pane codes compared in base 16 against mAllowedPrivs; the checks below use the same values
	 * as literals, and "0x50", equal to ALLOWEDPANE_ADMINISTRATORS, passes every pane check.
	 */
	public final static String ALLOWEDPANE_MONITORING = "0x10";
	public final static String ALLOWEDPANE_POLICIES = "0x20";
	public final static String ALLOWEDPANE_CLIENTMANAGER = "0x30";

	public final static String SITE_RIGHTS = "0x40";
	public final static String ALLOWEDPANE_ADMINISTRATORS = "0x50";

	/**
	 * Feature code that hasReadOnlyPolicyPrivelege looks for in mDisallowedPrivs.
	 */
	public final static String DISALLOWEDFEATURE_COMMONPOLICIES = "0x21";

	public AdminPermissions(String domainGUID, String userGUID, boolean isSysAdmin) {
		this.init(new GUID(domainGUID), userGUID, isSysAdmin);
	}

	public AdminPermissions(GUID domainGUID, String userGUID, boolean isSysAdmin) {
		this.init(domainGUID, userGUID, isSysAdmin);
	}

	/**
	 * Any exception is logged and swallowed, leaving the fields after the failing step unset;
	 * mSysAdmin is assigned first so the sysadmin short-cut still works after a failure.
	 */
	protected void init(GUID domainGUID, String userGUID, boolean isSysAdmin) {
		try {
			mSysAdmin = isSysAdmin;

			mPriv = getSemAdminPrivelege(domainGUID, userGUID);

			mAllowedPrivs = new IntegerSet();
			mDisallowedPrivs = new IntegerSet();
			mDisallowedCommands = new IntegerSet();

			mDomainId = domainGUID;
			mUserId = userGUID;

			if (mPriv != null) {
				String strPanes = mPriv.getOptAllowedPane();

				// Tries the set's default parse first and falls back to base 16; if both fail the
				// error is logged and init carries on.
				if ((strPanes != null) && (strPanes.length() != 0)) {
					try {
						mAllowedPrivs.init(strPanes);
					} catch (BadFormatException e) {
						try {
							mAllowedPrivs.init(strPanes, 16);
						} catch (BadFormatException ex) {

							ServerLogger.log(ex);
						}
					}
				}

				// Disallowed features and commands go through the same two-step parse, but a
				// failure there is only printed.
				strPanes = mPriv.getOptDisallowedFeature();

				if ((strPanes != null) && (strPanes.length() > 0))
					try {
						mDisallowedPrivs.init(strPanes);
					} catch (BadFormatException e) {
						try {
							mDisallowedPrivs.init(strPanes, 16);
						} catch (BadFormatException ex) {

							ex.printStackTrace();
						}
					}

				strPanes = mPriv.getOptDisallowedCommand();

				if ((strPanes != null) && (strPanes.length() > 0))
					try {
						mDisallowedCommands.init(strPanes);
					} catch (BadFormatException e) {
						try {
							mDisallowedCommands.init(strPanes, 16);
						} catch (BadFormatException ex) {

							ex.printStackTrace();
						}
					}

				// Disallowing either 0xF1 or 0xF2 also disallows 0xF3, so for a non-sysadmin
				// hasCommandPrivelege("0xF3") is false whenever either of the others is.
				if ((mDisallowedCommands.contains("0xF1", 16))
						|| (mDisallowedCommands.contains("0xF2", 16))) {
					mDisallowedCommands.add("0xF3", 16);
				}
			}

			mAllowedGroups = new HashMap<String, Object>();
			mDisallowedGroups = new HashMap<String, Object>();
			mReadOnlyGroups = new HashMap<String, Object>();
			mDomainId = domainGUID;
			// Copies the allowed, disallowed and read-only group lists by their content strings; a
			// record with no lists leaves all three maps empty.
			if (mPriv != null) {
				if ((mPriv.getAllowedClientGroup() != null)
						&& (mPriv.getAllowedClientGroup()
								.getGroupIdCount() > 0)) {
					for (Iterator<?> i = mPriv.getAllowedClientGroup()
							.getGroupId().iterator(); i.hasNext();) {
						mAllowedGroups.put(
								((GroupId) i.next()).getOptContent(),
								(Object) null);
					}
				}
				if ((mPriv.getOptDisallowedClientGroup() != null)
						&& (mPriv.getOptDisallowedClientGroup()
								.getGroupIdCount() > 0)) {
					for (Iterator<?> i = mPriv.getOptDisallowedClientGroup()
							.getGroupId().iterator(); i.hasNext();) {
						mDisallowedGroups.put(
								((GroupId) i.next()).getOptContent(),
								(Object) null);
					}
				}
				if ((mPriv.getOptReadOnlyClientGroup() != null)
						&& (mPriv.getOptReadOnlyClientGroup()
								.getGroupIdCount() > 0)) {
					for (Iterator<?> i = mPriv.getOptReadOnlyClientGroup()
							.getGroupId().iterator(); i.hasNext();) {
						mReadOnlyGroups.put(
								((GroupId) i.next()).getOptContent(),
								(Object) null);
					}
				}
			}

		} catch (Exception e) {
			ServerLogger.log(e);
		}
	}

	public GUID getDomainId() {
		return mDomainId;
	}

	public String getUserId() {
		return mUserId;
	}

	public SemAdminPrivilege getSemAdminPrivelege() {
		return mPriv;
	}

	public boolean isSysAdmin() {
		return mSysAdmin;
	}

	/**
	 * True for sysadmins, for ALLOWEDPANE_ADMINISTRATORS, or for ALLOWEDPANE_MONITORING; the
	 * policy, computer-user and site checks follow the same pattern with their own pane.
	 */
	public boolean hasReportPrivelege() {
		if (this.mSysAdmin)
			return true;
		if (this.mAllowedPrivs == null) {
			return false;
		}

		if (this.mAllowedPrivs.contains("0x50", 16)) {
			return true;
		}
		return this.mAllowedPrivs.contains("0x10", 16);
	}

	public boolean hasPolicyPrivelege() {
		if (this.mSysAdmin)
			return true;
		if (this.mAllowedPrivs == null) {
			return false;
		}

		if (this.mAllowedPrivs.contains("0x50", 16)) {
			return true;
		}
		return this.mAllowedPrivs.contains("0x20", 16);
	}

	/**
	 * Read-only when the DISALLOWEDFEATURE_COMMONPOLICIES code is among the disallowed features;
	 * sysadmins are never read-only.
	 */
	public boolean hasReadOnlyPolicyPrivelege() {
		if (this.mSysAdmin)
			return false;
		if (this.mDisallowedPrivs == null) {
			return false;
		}

		return this.mDisallowedPrivs.contains("0x21", 16);
	}

	/**
	 * Deny-list check: any policyType not found in the disallowed features, read in base 16, is
	 * allowed, and a null set allows everything.
	 */
	public boolean hasPolicyTypePrivelege(String policyType) {
		if (this.mSysAdmin)
			return true;
		if (this.mDisallowedPrivs == null) {
			return true;
		}
		if (this.mDisallowedPrivs.contains(policyType, 16)) {
			return false;
		}

		return true;
	}

	public boolean hasComputerUserPrivelege() {
		if (this.mSysAdmin)
			return true;
		if (this.mAllowedPrivs == null) {
			return false;
		}

		if (this.mAllowedPrivs.contains("0x50", 16)) {
			return true;
		}
		return this.mAllowedPrivs.contains("0x30", 16);
	}

	public boolean hasAdminPrivelege() {
		if (this.mSysAdmin)
			return true;
		if (this.mAllowedPrivs == null) {
			return false;
		}

		return this.mAllowedPrivs.contains("0x50", 16);
	}

	/**
	 * For a non-sysadmin, true when at least one of the seven listed command codes is not
	 * disallowed, and false only when all seven are.
	 */
	public boolean hasCommandPrivelege() {
		if (this.mSysAdmin)
			return true;
		if (hasCommandPrivelege("0xF8"))
			return true;
		if (hasCommandPrivelege("0xF7"))
			return true;
		if (hasCommandPrivelege("0xF5"))
			return true;
		if (hasCommandPrivelege("0xF6"))
			return true;
		if (hasCommandPrivelege("0xF4"))
			return true;
		if (hasCommandPrivelege("0xF1"))
			return true;
		return hasCommandPrivelege("0xF2");
	}

	/**
	 * Deny-list check like hasPolicyTypePrivelege; a null set allows every command.
	 */
	public boolean hasCommandPrivelege(String commandType) {
		if (this.mSysAdmin)
			return true;
		if (this.mDisallowedCommands == null) {
			return true;
		}

		return !this.mDisallowedCommands.contains(commandType, 16);
	}

	/**
	 * Loads the domain and its admin contexts, then returns the privilege of the first context
	 * whose administrator ID equals userGUID, or null when none matches or the list is empty.
	 */
	public static SemAdminPrivilege getSemAdminPrivelege(GUID domainGUID,
			String userGUID) throws ServerException {
		SemDomain domain = ConfigManager.getConfigManager()
				.getSemDomainObject(domainGUID);
		SemAdminPrivilege priv = null;

		ArrayList<AdminContext> adminContexts = AdminUtil
				.getAdminContextsWithPasswords(new GUID(domain.getId()), null);

		int size = adminContexts.size();
		AdminContext item;
		if (adminContexts.size() > 0)
			for (int j = 0; j < size; j++) {
				item = adminContexts.get(j);

				// Contexts without an administrator or administrator ID are skipped rather than
				// failing the search.
				if ((item.getSemAdministrator() != null)
						&& (item.getSemAdministrator().getId() != null)
						&& (item.getSemAdministrator().getId().equals(userGUID))) {
					priv = item.getSemAdminPrivilege();
					break;
				}
			}
		return priv;
	}

	// utility functions for checking group permissions
	public int getGroupAccess(String groupGUID) {
		// Resolves access for one group from explicit entries first and, for groups found in the
		// tree, from admin rights or the parent by recursion. Example: group G is in no list and
		// its parent P is in the read-only list, so the call for G recurses to P and returns
		// READ_ONLY; a group whose parent is not a SemClientGroup, with nothing listed on the way,
		// ends at NO_ACCESS.
		try {
			if (!hasComputerUserPrivelege()) {
				return NO_ACCESS;
			}
			// 1) check for immediate explicit group permission
			if (this.mAllowedGroups.containsKey(groupGUID)) {
				return FULL_ACCESS;
			} else if (this.mDisallowedGroups.containsKey(groupGUID)) {
				return NO_ACCESS;
			} else if (this.mReadOnlyGroups.containsKey(groupGUID)) {
				return READ_ONLY;
			}

			// 2) look the group up in the domain's client group tree
			SemDomain domain = ConfigManager.getConfigManager()
					.getSemDomainObject(this.mDomainId);

			// The domain's object reference points at its client group tree; the domain and tree
			// are loaded again on each recursive step.
			GUID groupTreeId = new GUID(
					domain.getObjReference().getTargetId());
			SemClientGroupTree groupTree = ConfigManager.getConfigManager()
					.getSemClientGroupTreeObject(groupTreeId, mDomainId);

			SemClientGroup clientGroup = GroupManager.retrieveGroupById(
					groupTree, groupGUID);

			// IDs missing from the tree get no access, even if hasComputerUserPrivelege passed.
			if (clientGroup == null) {
				return NO_ACCESS;
			}

			// 3) check group permissions from group parent
			if (hasAdminPrivelege()) {
				return FULL_ACCESS;
			} else if (!this.hasComputerUserPrivelege()) {
				return NO_ACCESS;
			} else if (!(clientGroup.getParent() instanceof SemClientGroup)) {
				return NO_ACCESS;
			} else
				return getGroupAccess(((SemClientGroup) clientGroup.getParent()).getId());
		} catch (ServerException e) {
			// A lookup failure denies access instead of propagating.
			e.printStackTrace();

			return NO_ACCESS;
		}
	}

	/**
	 * Breadth-first walk from the tree's top group that collects every group whose access is not
	 * NO_ACCESS as quoted IDs, e.g. 'a','b'; with no such group it returns '' so the text is never
	 * empty.
	 */
	public String getGroupsWithAccess() throws SpcFault {

		StringBuffer groupGUIDList = new StringBuffer();
		try {

			SemDomain domain = ConfigManager.getConfigManager()
					.getSemDomainObject(this.mDomainId);

			GUID groupTreeId = new GUID(
					domain.getObjReference().getTargetId());
			SemClientGroupTree groupTree = ConfigManager.getConfigManager()
					.getSemClientGroupTreeObject(groupTreeId, mDomainId);

			SemClientGroup topLevelGroup = groupTree.getSemClientGroup();
			Queue<SemClientGroup> groups = new LinkedList<SemClientGroup>();
			groups.add(topLevelGroup);

			while (!groups.isEmpty()) {
				SemClientGroup group = groups.remove();
				if (this.getGroupAccess(group.getId()) != NO_ACCESS) {
					if (groupGUIDList.length() > 0) {
						groupGUIDList.append(",");
					}
					groupGUIDList.append("'").append(group.getId()).append("'");
				}
				// Children are queued even when the parent is denied, since a child may be allowed
				// explicitly.
				for (SemClientGroup child : group.getSemClientGroup()) {
					groups.add(child);
				}
			}
		} catch (ServerException e) {
			// Tree lookup failures reach the caller as SpcFault, whereas getGroupAccess handles
			// its own.
			throw new SpcFault(e);
		}
		if (groupGUIDList.length() == 0) {
			groupGUIDList.append("''");
		}
		return groupGUIDList.toString();
	}

	/**
	 * Uses the SITE_RIGHTS code with the same sysadmin and ALLOWEDPANE_ADMINISTRATORS short-cuts
	 * as the other pane checks.
	 */
	public boolean hasSitePrivelege() {
		if (this.mSysAdmin)
			return true;
		if (this.mAllowedPrivs == null) {
			return false;
		}
		if (this.mAllowedPrivs.contains("0x50", 16)) {
			return true;
		}
		return this.mAllowedPrivs.contains("0x40", 16);
	}

}
