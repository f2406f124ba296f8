/*
 * Bean that pairs a fault name with a description. The exception classes fill faultName from these
 * constants, and faultDescription from a LogUtil lookup, a cause's message or the caller.
 */
package com.lanretro.spc.ws.util.returns;

public class SEPFaultInfo {
	/**
	 * Each constant is the exact string stored in faultName. PAGESIZEINSUFFICIENT and SERVERBUSY
	 * are each used by two exception classes, so the name alone does not tell those pairs apart.
	 */
	public final static String FAULTNAME_INVALIDSESSION = "InvalidSessionFault";
	public final static String FAULTNAME_ADMINSELFDELETE = "AdminSelfDelete";
	public final static String FAULTNAME_BADARGUMENT = "BadArgument";
	public final static String FAULTNAME_BUILTINADMINDELETE = "BuiltInAdminDelete";
	public final static String FAULTNAME_COMPUTERALREADYEXIST = "ComputerAlreadyExist";
	public final static String FAULTNAME_GROUPBLOCKED = "GroupBlocked";
	public final static String FAULTNAME_INSUFFICIENTACCESS = "InsufficentAccess";
	public final static String FAULTNAME_INVALIDADMIN = "InvalidAdmin";
	public final static String FAULTNAME_INVALIDPAGESIZE = "InvalidPageSize";
	public final static String FAULTNAME_PAGESIZEINSUFFICIENT = "PageSizeInsufficient";
	public final static String FAULTNAME_SERVERBUSY = "ServerBusy";
	public final static String FAULTNAME_SPCFAULT = "SpcFault";
	
	/**
	 * Leaves both fields null until the setters are called.
	 */
	public SEPFaultInfo() {}
	/**
	 * Arguments are stored as given, with no null or constant check.
	 */
	public SEPFaultInfo(String faultName, String faultDescription) {
		this.faultDescription = faultDescription;
		this.faultName = faultName;
	}
	public String getFaultName() {
		return faultName;
	}
	public void setFaultName(String faultName) {
		this.faultName = faultName;
	}
	public String getFaultDescription() {
		return faultDescription;
	}
	public void setFaultDescription(String faultDescription) {
		this.faultDescription = faultDescription;
	}
	private String faultName;
	private String faultDescription;

	
}
