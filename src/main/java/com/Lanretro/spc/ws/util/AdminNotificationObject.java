package com.lanretro.spc.ws.util;

import com.sygate.scm.common.configobject.schema.SemAdminNotification;

/**
 * Sets the notifications of an administrator: login notifications, the system events notified
 * and whether every alert goes to the same group.
 */
public class AdminNotificationObject {
	/** The system event list that names every system event. */
	private static String SYS_EVENT_ALL = "%";

	private SemAdminNotification notification;

	/**
	 * The notification is not checked for null, so a null one makes every setter throw
	 * NullPointerException.
	 */
	public AdminNotificationObject(SemAdminNotification notification) {
		this.notification = notification;
	}

	public static String getSysEventAll() {
		return SYS_EVENT_ALL;
	}

	/**
	 * The group is stored even when both flags are false.
	 */
	public void setLoginNotification(boolean login, boolean failedLogin, String group) {
		notification.setLoginNotification(login);
		notification.setFailedLoginNotification(failedLogin);
		notification.setOptLoginNotificationGroup(group);
	}

	/**
	 * Events are stored as given; pass getSysEventAll() to name every system event.
	 */
	public void setSystemNotification(boolean enable, String events) {
		notification.setSystemNotification(enable);
		notification.setOptSystemEvent(events);
	}

	public void setAllAlertUseSameGroup(boolean sameGroup) {
		notification.setAllAlertUseSameGroup(sameGroup);
	}
}
