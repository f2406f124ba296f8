/*
 * Builds the starting login state for an administrator and exposes a default password age.
 * createAdminState gives the state a fresh GUID, links it to the administrator's ID, zeroes the
 * failed-login count and the login, logoff and lock times, marks it unlocked and offline, and
 * stamps the password change time with the server clock.
 */
package com.lanretro.spc.ws.util;

import com.sygate.scm.common.configobject.TimeUtil;
import com.sygate.scm.common.configobject.schema.AdministratorState;
import com.sygate.scm.common.configobject.schema.SemAdministrator;
import com.sygate.scm.util.GUIDGenerator;

public class AdminStateObject {
	/**
	 * Default password age in days, returned by getDefaultPasswordAgeDays.
	 */
	private static int DEFALUT_EE_PASSWORD_AGE_DAYS = 60;
	
	public AdminStateObject(AdministratorState adminState) {
	}
	public AdminStateObject(){
		
	}

	public static int getDefaultPasswordAgeDays() {
		return DEFALUT_EE_PASSWORD_AGE_DAYS;
	}

	public static AdministratorState createAdminState(
			SemAdministrator admin) {
		// A null administrator yields null rather than a state.
		if (admin == null) {
			return null;
		}
		AdministratorState state = new AdministratorState();
		GUIDGenerator guidGenerator = new GUIDGenerator();

		state.setId(guidGenerator.getGUIDString());
		state.setOwnerId(admin.getId());
		state.setOptFailedLoginAttemptNumber(0);
		state.setOptLastLoginTime(0L);
		state.setOptLastLogoffTime(0L);
		state.setOptLockStatus(AdministratorState.UNLOCKED);
		state.setOptLockTime(0L);
		state.setOptOnlineStatus(AdministratorState.OFFLINE);
		// Unlike the other timestamps, which start at zero, the password change time is set to the
		// current server time.
		state.setOptLastPasswordChangeTime(TimeUtil.getServerTime());
		return state;
	}
}
