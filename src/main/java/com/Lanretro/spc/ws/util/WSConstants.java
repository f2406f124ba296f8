/*
 * Declares only String constants, grouped by value prefix. "WSSuccessEvent." and "WSFailureEvent."
 * values name a web-service operation, and "WSException." values name one reason a request is
 * refused; there is also one charset name and one key with a bare "WS." prefix. As interface
 * fields they are implicitly public, static and final, so callers read them as WSConstants.X, or
 * unqualified by implementing the interface. Each is a compile-time constant that javac copies
 * into every class using it, so a changed value only takes effect in classes that are recompiled.
 * The interface holds no state and needs no order of use.
 */
package com.lanretro.spc.ws.util;

/**
 * This interface declares constants (property names) used in WS one place for easy maintenance. It also includes
 * constants for exception "type" returned by the API exception requirements in API specification.
 */
public interface WSConstants {
    /**
     * Each constant name is its value upper-cased with the dot turned into an underscore: for
     * example, "WSSuccessEvent.getVersionInfo" becomes WSSUCCESSEVENT_GETVERSIONINFO. Keeping that
     * pattern lets a maintainer find a key from either spelling.
     */
    String WSSUCCESSEVENT_GETVERSIONINFO = "WSSuccessEvent.getVersionInfo"; //$NON-NLS-1$
    String WSFAILUREEVENT_GETVERSIONINFO = "WSFailureEvent.getVersionInfo"; //$NON-NLS-1$
    String WSSUCCESSEVENT_GETTENANTLIST = "WSSuccessEvent.getTenantList"; //$NON-NLS-1$
    String WSSUCCESSEVENT_REGISTERSPCSERVER = "WSSuccessEvent.registerSPCServer"; //$NON-NLS-1$
    /**
     * Forced registration has a success key but no failure key of its own here; the only
     * registration failure key is WSFAILUREEVENT_REGISTERSPCSERVER below.
     */
    String WSSUCCESSEVENT_FORCEREGISTERSPCSERVER = "WSSuccessEvent.forceRegisterSPCServer"; //$NON-NLS-1$
    String WSSUCCESSEVENT_UNREGISTERSPCSERVER = "WSSuccessEvent.unRegisterSPCServer"; //$NON-NLS-1$
    /**
     * These failure keys sit after all the success keys rather than beside each one. Declaration
     * order in an interface has no effect, so regrouping changes nothing.
     */
    String WSFAILUREEVENT_GETTENANTLIST = "WSFailureEvent.getTenantList"; //$NON-NLS-1$
    String WSFAILUREEVENT_REGISTERSPCSERVER = "WSFailureEvent.registerSPCServer"; //$NON-NLS-1$
    String WSFAILUREEVENT_UNREGISTERSPCSERVER = "WSFailureEvent.unRegisterSPCServer"; //$NON-NLS-1$

    /**
     * The client and group operations follow the same layout: all success keys first, then a
     * failure key for each of the same seven operations.
     */
    String WSSUCCESSEVENT_MOVECLIENT = "WSSuccessEvent.moveClient"; //$NON-NLS-1$
    String WSSUCCESSEVENT_GETCLIENTGROUPSETTINGS = "WSSuccessEvent.getClientGroupSettings"; //$NON-NLS-1$
    String WSSUCCESSEVENT_GETCLIENTSINGROUPBRIEF = "WSSuccessEvent.getClientsInGroupBrief"; //$NON-NLS-1$
    String WSSUCCESSEVENT_GETCLIENTSINGROUPDETAILED = "WSSuccessEvent.getClientsInGroupDetailed"; //$NON-NLS-1$
    String WSSUCCESSEVENT_GETCLIENTGROUPSTRUCTURE = "WSSuccessEvent.getClientGroupStructure"; //$NON-NLS-1$
    String WSSUCCESSEVENT_GETCLIENTLIST = "WSSuccessEvent.getClientList"; //$NON-NLS-1$
    /**
     * Unlike its neighbours, the operation part of this value starts with an upper-case "A", and
     * its failure counterpart below keeps that case. Java string comparison is case-sensitive, so
     * any text matched against either value must use that exact case.
     */
    String WSSUCCESSEVENT_ADDCOMPUTERACCOUNT = "WSSuccessEvent.AddComputerAccount"; //$NON-NLS-1$

    String WSFAILUREEVENT_MOVECLIENT = "WSFailureEvent.moveClient"; //$NON-NLS-1$
    String WSFAILUREEVENT_GETCLIENTGROUPSETTINGS = "WSFailureEvent.getClientGroupSettings"; //$NON-NLS-1$
    String WSFAILUREEVENT_GETCLIENTSINGROUPBRIEF = "WSFailureEvent.getClientsInGroupBrief"; //$NON-NLS-1$
    String WSFAILUREEVENT_GETCLIENTSINGROUPDETAILED = "WSFailureEvent.getClientsInGroupDetailed"; //$NON-NLS-1$
    String WSFAILUREEVENT_GETCLIENTGROUPSTRUCTURE = "WSFailureEvent.getClientGroupStructure"; //$NON-NLS-1$
    String WSFAILUREEVENT_GETCLIENTLIST = "WSFailureEvent.getClientList"; //$NON-NLS-1$
    String WSFAILUREEVENT_ADDCOMPUTERACCOUNT = "WSFailureEvent.AddComputerAccount"; //$NON-NLS-1$

    /**
     * Listing is the only policy operation with a success key here.
     */
    String WSSUCCESSEVENT_GETPOLICYLIST = "WSSuccessEvent.getPolicyList"; //$NON-NLS-1$

    String WSFAILUREEVENT_GETPOLICYLIST = "WSFailureEvent.getPolicyList"; //$NON-NLS-1$
    /**
     * Assign and withdraw each come in a location form and a group form, giving four failure keys
     * and no success key for them.
     */
    String WSFAILUREEVENT_ASSIGNPOLICYATLOCATION = "WSFailureEvent.assignPolicyAtLocation"; //$NON-NLS-1$
    String WSFAILUREEVENT_ASSIGNPOLICYATGROUP = "WSFailureEvent.assignPolicyAtGroup"; //$NON-NLS-1$
    String WSFAILUREEVENT_WITHDRAWPOLICYATLOCATION = "WSFailureEvent.withdrawPolicyAtLocation"; //$NON-NLS-1$
    String WSFAILUREEVENT_WITHDRAWPOLICYATGROUP = "WSFailureEvent.withdrawPolicyAtGroup"; //$NON-NLS-1$

    /**
     * The command keys pair up one to one: run on a client, run on a group, and the summary and
     * detail status queries each have both a success key and a failure key.
     */
    String WSSUCCESSEVENT_RUNCLIENTCOMMAND = "WSSuccessEvent.runClientCommand"; //$NON-NLS-1$
    String WSSUCCESSEVENT_RUNGROUPCOMMAND = "WSSuccessEvent.runGroupCommand"; //$NON-NLS-1$
    String WSSUCCESSEVENT_GETCOMMANDSTATUSSUMMARY = "WSSuccessEvent.getCommandStatusSummary"; //$NON-NLS-1$
    String WSSUCCESSEVENT_GETCOMMANDSTATUSDETAIL = "WSSuccessEvent.getCommandStatusDetail"; //$NON-NLS-1$

    String WSFAILUREEVENT_RUNCLIENTCOMMAND = "WSFailureEvent.runClientCommand"; //$NON-NLS-1$
    String WSFAILUREEVENT_RUNGROUPCOMMAND = "WSFailureEvent.runGroupCommand"; //$NON-NLS-1$
    String WSFAILUREEVENT_GETCOMMANDSTATUSSUMMARY = "WSFailureEvent.getCommandStatusSummary"; //$NON-NLS-1$
    String WSFAILUREEVENT_GETCOMMANDSTATUSDETAIL = "WSFailureEvent.getCommandStatusDetail"; //$NON-NLS-1$

    String WSSUCCESSEVENT_GETADMINACCOUNTLIST = "WSSuccessEvent.getAdminAccountList"; //$NON-NLS-1$
    /**
     * The operation part starts with lower-case "database", unlike the camel case elsewhere, and
     * the failure key below repeats that spelling; anything matching these values must reproduce
     * it exactly.
     */
    String WSSUCCESSEVENT_GETDATABASEACCESSINFO = "WSSuccessEvent.getdatabaseAccessInfo"; //$NON-NLS-1$
    String WSSUCCESSEVENT_GETSERVERPROPERTIES = "WSSuccessEvent.getServerProperties"; //$NON-NLS-1$

    /**
     * Creating system and domain admin accounts and deleting an admin have failure keys only.
     * Listing admins, database access info and server properties have both kinds.
     */
    String WSFAILUREEVENT_CREATESYSTEMADMINACCOUNT = "WSFailureEvent.createSystemAdminAccount"; //$NON-NLS-1$
    String WSFAILUREEVENT_CREATEDOMAINADMINACCOUNT = "WSFailureEvent.createDomainAdminAccount"; //$NON-NLS-1$
    String WSFAILUREEVENT_DELETEADMIN = "WSFailureEvent.deleteAdmin"; //$NON-NLS-1$
    String WSFAILUREEVENT_GETADMINACCOUNTLIST = "WSFailureEvent.getAdminAccountList"; //$NON-NLS-1$
    String WSFAILUREEVENT_GETDATABASEACCESSINFO = "WSFailureEvent.getdatabaseAccessInfo"; //$NON-NLS-1$
    String WSFAILUREEVENT_GETSERVERPROPERTIES = "WSFailureEvent.getServerProperties"; //$NON-NLS-1$

    /**
     * The only value that is not a key: a charset name. Every Java platform is required to support
     * UTF-8, so passing it where a charset name is expected cannot fail for lack of support.
     */
    String CURRENT_ENCODING_SHEMA = "UTF-8"; //$NON-NLS-1$

    /**
     * From here on, values use the "WSException." prefix. The first run, up to the email address
     * key, all start with "invalid" followed by the input they refer to.
     */
    String WSEXCEPTION_INVALIDCLIENTID = "WSException.invalidClientID"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDGROUPID = "WSException.invalidGroupID"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDCOUNTVALUE = "WSException.invalidCountValue"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDSTARTVALUE = "WSException.invalidStartValue"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDSPCBASEURL = "WSException.invalidSPCBaseURL"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDSPCCERTIFICATE = "WSException.invalidSPCCertificate"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDSPCVERSION = "WSException.invalidSPCVersion"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDTENANT = "WSException.invalidTenant"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDPRODUCTINSTANCEID = "WSException.invalidProductInstanceID"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDUSERNAMEPASSWORD = "WSException.invalidUsernamePassword"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDDOMAIN = "WSException.invalidDomain"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDSOURCEGROUP = "WSException.invalidSourceGroup"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDTARGETGROUP = "WSException.invalidTargetGroup"; //$NON-NLS-1$
    /**
     * The page-size key here is separate from the count and start keys above, so each paging input
     * can be reported on its own.
     */
    String WSEXCEPTION_INVALIDPAGESIZE = "WSException.invalidPageSize"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDCOMPUTERID = "WSException.invalidComputerID"; //$NON-NLS-1$        
    String WSEXCEPTION_INVALIDCOMPUTERDOMAINNAME = "WSException.invalidComputerDomainName"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDCOMPUTERDESCRIPTION = "WSException.invalidComputerDescription"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDINPUTFILTER = "WSException.invalidInputFilter"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDCOMPUTERNAME = "WSException.invalidComputerName"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDIPADDRESS = "WSException.invalidIPAddress"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDCLIENTUSERNAME = "WSException.invalidClientUserName"; //$NON-NLS-1$
    /**
     * This is kept apart from WSEXCEPTION_INVALIDCOMPUTERNAME above, so a name with special
     * characters can be reported differently from a name that is otherwise invalid.
     */
    String WSEXCEPTION_INVALIDCOMPUTERNAMESPECIALCHARS = "WSException.invalidComputerNameSpecialChars"; //$NON-NLS-1$
    /**
     * Several constants from here on have no spaces around the equals sign or extra spaces before
     * the marker. This is formatting only, and the values follow the same "WSException." pattern.
     */
    String WSEXCEPTION_INVALIDCOMPUTERGUIDLIST="WSException.invalidComputerGUIDList"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDBEGINTIME="WSException.invalidBeginTime"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDENDTIME="WSException.invalidEndTime"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDCOMMANDID="WSException.invalidCommandID";	   //$NON-NLS-1$
    String WSEXCEPTION_INVALIDCOMMAND="WSException.invalidCommand"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDRESULTID = "WSException.invalidResultID";    //$NON-NLS-1$
    String WSEXCEPTION_INVALIDUSERNAME = "WSException.invalidUserName"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDPASSWORD = "WSException.invalidPassword"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDUSERDOMAINCOMBO = "WSException.invalidUserDomainCombo"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDFULLNAME = "WSException.invalidFullName"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDEMAILADDRESS = "WSException.invalidEmailAddress"; //$NON-NLS-1$
    //for policy API
    String WSEXCEPTION_INVALIDPOLICYID="WSException.invalidPolicyID"; //$NON-NLS-1$
    /**
     * The location ID key, together with the policy ID key above it, covers the two identifiers
     * the policy operations take.
     */
    String WSEXCEPTION_INVALIDLOCATIONID = "WSException.invalidLocationID";    //$NON-NLS-1$
    String WSEXCEPTION_INVALIDPOLCIYTYPE = "WSException.invalidPolciyType";    //$NON-NLS-1$
    String WSEXCEPTION_INVALIDFEEDID = "WSException.invalidFeedID"; //$NON-NLS-1$
    /**
     * The delta filter column key is separate from the general filter column key further down, so
     * the two kinds of column check can be reported apart.
     */
    String WSEXCEPTION_INVALIDDELTAFILTERCOL = "WSException.invalidDeltaFilterCol"; //$NON-NLS-1$

    /**
     * Keys from here to the end name conditions beyond a single malformed field, such as domains,
     * permissions, registration conflicts, filters, licensing, server state, certificates and
     * property files.
     */
    String WSEXCEPTION_INVALIDINPUTARGUMENTS = "WSException.invalidInputArguments"; //$NON-NLS-1$
    String WSEXCEPTION_NOASSOCIATEDDOMAINFOUND = "WSException.noAssociatedDomainFound"; //$NON-NLS-1$
    String WSEXCEPTION_GROUPNOTINCURRENTDOMAIN = "WSException.groupNotInCurrentDomain"; //$NON-NLS-1$
    String WSEXCEPTION_INSUFFICIENTGROUPPERMISSIONS = "WSException.insufficientGroupPermissions"; //$NON-NLS-1$
    String WSEXCEPTION_CLIENTLISTPAGENOTFOUND = "WSException.clientListPageNotFound"; //$NON-NLS-1$
    /**
     * The result-ID-not-found key differs from WSEXCEPTION_INVALIDRESULTID above: one names an ID
     * that is malformed, the other an ID with nothing stored under it.
     */
    String WSEXCEPTION_RESULTIDNOTFOUND = "WSException.resultIdNotFound"; //$NON-NLS-1$  
    /**
     * This value and the next four (NoRegistrationData, ProductInstanceIDInUse, DomainRegistered,
     * SEPMCertNotFound) put an upper-case letter straight after the prefix, unlike most keys.
     * Case-sensitive matching must keep that case.
     */
    String WSEXCEPTION_OPERATIONNOTALLOWED = "WSException.OperationNotAllowed"; //$NON-NLS-1$
    String WSEXCEPTION_NOREGISTRATIONDATA = "WSException.NoRegistrationData"; //$NON-NLS-1$
    String WSEXCEPTION_PRODUCTINSTANCEIDINUSE = "WSException.ProductInstanceIDInUse"; //$NON-NLS-1$
    String WSEXCEPTION_DOMAINREGISTERED = "WSException.DomainRegistered"; //$NON-NLS-1$
    String WSEXCEPTION_SEPMCERTNOTFOUND = "WSException.SEPMCertNotFound"; //$NON-NLS-1$
    String WSEXCEPTION_REGISTERLOGGEDINDOMAIN = "WSException.registerLoggedInDomain"; //$NON-NLS-1$
    String WSEXCEPTION_INSUFFICIENTUSERPRIVILEGES = "WSException.insufficientUserPrivileges"; //$NON-NLS-1$
    String WSEXCEPTION_CLIENTINUSERMODE = "WSException.clientInUserMode"; //$NON-NLS-1$
    /**
     * Four keys split the group-move refusals: source and target are the same group, both groups
     * are refused, only the source is refused, or only the target is refused.
     */
    String WSEXCEPTION_SOURCEANDTARGETGROUPSAME ="WSException.sourceAndTargetGroupSame"; //$NON-NLS-1$
    String WSEXCEPTION_NOACCESSFORSOURCEANDTARGETGROUP="WSException.noAccessForSourceAndTargetGroup"; //$NON-NLS-1$
    String WSEXCEPTION_NOACCESSFORSOURCEGROUP="WSException.noAccessForSourceGroup"; //$NON-NLS-1$
    String WSEXCEPTION_NOACCESSFORTARGETGROUP="WSException.noAccessForTargetGroup"; //$NON-NLS-1$
    /**
     * The plain group form and the target-group form further down are separate keys, so a move and
     * an add can report the same condition with different values.
     */
    String WSEXCEPTION_NEWCOMPUTERSNOTALLOWEDINGROUP="WSException.newComputersNotAllowedInGroup"; //$NON-NLS-1$
    String WSEXCEPTION_COMPUTERFORSAMENAMEANDDOMAINEXISTS="WSException.computerForSameNameAndDomainExists"; //$NON-NLS-1$
    /**
     * This pair covers both ends of the filter count: no input filter was given, or more than one
     * was given.
     */
    String WSEXCEPTION_ONEINPUTFILTERMANDATORY="WSException.oneInputFilterMandatory"; //$NON-NLS-1$
    String WSEXCEPTION_ONLYONEINPUTFILTERALLOWED="WSException.onlyOneInputFilterAllowed"; //$NON-NLS-1$
    String WSEXCEPTION_SORTINGNOTALLOWED="WSException.sortingNotAllowed"; //$NON-NLS-1$
    /**
     * The sorting and start-at-zero keys name paging options that are refused, as opposed to the
     * invalid count and start keys, which name malformed values.
     */
    String WSEXCEPTION_STARTSHOULDBEZERO="WSException.startShouldBeZero";	 //$NON-NLS-1$ 
    String WSEXCEPTION_GROUPSYNCHRONIZEDWITHAD = "WSException.groupSynchronizedWithAD"; //$NON-NLS-1$
    String WSEXCEPTION_RESULTTOOLARGE = "WSException.resultTooLarge"; //$NON-NLS-1$
    /**
     * Together with the general AD-synchronized group key two lines up, these two keys let a move
     * name which side, source or target, is synchronized.
     */
    String WSEXCEPTION_SOURCEGROUPSYNCHRONIZEDWITHAD="WSException.sourceGroupSynchronizedWithAD"; //$NON-NLS-1$
    String WSEXCEPTION_TARGETGROUPSYNCHRONIZEDWITHAD="WSException.targetGroupSynchronizedWithAD"; //$NON-NLS-1$
    String WSEXCEPTION_NEWCOMPUTERSNOTALLOWEDINTARGETGROUP="WSException.newComputersNotAllowedInTargetGroup"; //$NON-NLS-1$
    String WSEXCEPTION_INSUFFICIENTCOMMANDRIGHTS="WSException.insufficientCommandRights"; //$NON-NLS-1$
    /**
     * The keys from here to the group-is-empty key are specific to commands: rights, hardware
     * keys, server communication, unimplemented commands, time ranges, required filters, licensing
     * and empty groups.
     */
    String WSEXCEPTION_NOHARDWAREKEYFOUNDINCOMPUTERLIST="WSException.noHardwareKeyFoundInComputerList"; //$NON-NLS-1$
    String WSEXCEPTION_SERVERCOMMERROR="WSException.serverCommError"; //$NON-NLS-1$
    String WSEXCEPTION_COMMANDNOTIMPLEMENTED="WSException.commandNotImplemented"; //$NON-NLS-1$
    String WSEXCEPTION_TIMERANGETOOLARGE="WSException.timeRangeTooLarge"; //$NON-NLS-1$
    String WSEXCEPTION_COMMANDIDFILTERREQD="WSException.commandIDFilterReqd"; //$NON-NLS-1$
    String WSEXCEPTION_SERVERNOTLICENSEDFORCMD="WSException.serverNotLicensedForCmd"; //$NON-NLS-1$
    String WSEXCEPTION_GROUPISEMPTY="WSException.groupIsEmpty"; //$NON-NLS-1$
    /**
     * The admin-account keys start here: a name already in use, deleting a user in another domain,
     * deleting oneself, and the built-in admin.
     */
    String WSEXCEPTION_USERNAMEINUSE="WSException.userNameInUse"; //$NON-NLS-1$
    String WSEXCEPTION_CANTDELETERUSERINDIFFDOMAIN="WSException.cantDeleterUserInDiffDomain"; //$NON-NLS-1$
    String WSEXCEPTION_SELFDELETEERROR = "WSException.selfDeleteError";//$NON-NLS-1$
    String WSEXCEPTION_BUILTINADMINERROR = "WSException.builtInAdminError";//$NON-NLS-1$
    /**
     * The policy keys run from here to the insufficient policy rights key. They cover fetching
     * group or agent policies, inheritance, membership, withdrawal, licensing and a blank
     * location.
     */
    String WSEXCEPTION_FETCHGRPPOLICYFAILED = "WSException.fetchGrpPolicyFailed";//$NON-NLS-1$
    String WSEXCEPTION_GROUPINHERITSPOLICIES = "WSException.groupInheritsPolicies";//$NON-NLS-1$
    String WSEXCEPTION_FETCHAGENTPOLICYFAILED = "WSException.fetchAgentPolicyFailed";//$NON-NLS-1$
    String WSEXCEPTION_POLICYNOTINGRP = "WSException.policyNotInGrp";//$NON-NLS-1$
    String WSEXCEPTION_NONWITHDRAWABLEPOLICIES = "WSException.nonWithdrawablePolicies";//$NON-NLS-1$
    String WSEXCEPTION_INSUFFLICENSEFORPOLICY = "WSException.insuffLicenseForPolicy";//$NON-NLS-1$
    String WSEXCEPTION_LOCATIONBLANKFORGRPPOLICY = "WSException.locationBlankForGrpPolicy";//$NON-NLS-1$
    String WSEXCEPTION_INSUFFICIENTPOLICYRIGHTS = "WSException.insufficientPolicyRights";//$NON-NLS-1$   
    /**
     * The server-busy key stands apart from the feed and filter-configuration keys that follow it.
     */
    String WSEXCEPTION_SERVERBUSY = "WSException.serverBusy"; //$NON-NLS-1$
    String WSEXCEPTION_EVENTONLYFEED = "WSException.eventOnlyFeed"; //$NON-NLS-1$
    String WSEXCEPTION_WEBSERVICECONFIGNOTFOUND = "WSException.webServiceConfigNotFound"; //$NON-NLS-1$
    String WSEXCEPTION_FEEDSNOTDEFINED = "WSException.feedsNotDefined"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDCOLMAPPING = "WSException.invalidColMapping"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDSORTINGCOL = "WSException.invalidSortingCol"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDFILTERCOL = "WSException.invalidFilterCol"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDSERVERCERTSUBJECT = "WSException.invalidServerCertSubject"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDFILTERCONFIG = "WSException.invalidFilterConfig"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDLOGINCREDENTIALS = "WSException.invalidLoginCredentials"; //$NON-NLS-1$
    /**
     * The filter-count key and the duplicate-column key cover the two ways a filter list can be
     * rejected other than on a single column.
     */
    String WSEXCEPTION_INPUTFILTERSCOUNTEXCEEDED = "WSException.inputFiltersCountExceeded"; //$NON-NLS-1$
    String WSEXCEPTION_DUPLICATEFILTERCOLUMN = "WSException.duplicateFilterColumn"; //$NON-NLS-1$
    /**
     * The value is all lower case after the prefix, unlike its camel-case neighbours.
     */
    String WSEXCEPTION_COMMONERRORINCOMMANDEXECUTION = "WSException.commonerrorincommandexecution"; //$NON-NLS-1$

    /**
     * These two keys split certificate date checks into expired and not yet valid, and the session
     * key after them is unrelated to certificates.
     */
    String WSEXCEPTION_CERTIFICATEVALIDITYPERIODEXPIRED = "WSException.certificateValidityPeriodExpired"; //$NON-NLS-1$
    String WSEXCEPTION_CERTIFICATENOTYETVALID = "WSException.certificateNotYetValid"; //$NON-NLS-1$
    String WSEXCEPTION_INVALIDSESSION = "WSException.invalidSession"; //$NON-NLS-1$

    /**
     * This value and the next one are lower case after the prefix, and the next line is indented
     * with a tab rather than spaces, which changes nothing.
     */
    String WSEXCEPTION_UNKNOWNDB="WSException.unknowndb"; //$NON-NLS-1$
	String WSEXCEPTION_UNKNOWNSTATE="WSException.unknownstate"; //$NON-NLS-1$
	
    /**
     * This is the only value with the bare "WS." prefix rather than "WSException." or an event
     * prefix.
     */
    String REBOOT_PROMPT_MESSAGE = "WS.rebootmessage"; //$NON-NLS-1$
    /**
     * The value's word order (rebootOptionsInvalid) differs from the constant name, so search for
     * the value string itself when tracing where it is matched.
     */
    String WSEXCEPTION_INVALID_REBOOT_OPTIONS = "WSException.rebootOptionsInvalid"; //$NON-NLS-1$
    
    /**
     * These three keys concern locating and loading the web-service properties file. The last two
     * values also differ from their constant names (missingWSPropertiesFile,
     * failedLoadingWSProperties).
     */
    String WSEXCEPTION_MISSINGSERVERHOME = "WSException.missingServerHome";    //$NON-NLS-1$
    String WSEXCEPTION_MISSINGWSPROPFILE = "WSException.missingWSPropertiesFile";    //$NON-NLS-1$
    String WSEXCEPTION_FAILEDTOLOADPROPFILE = "WSException.failedLoadingWSProperties";    //$NON-NLS-1$
}
