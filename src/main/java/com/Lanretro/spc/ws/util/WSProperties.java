/*
 * Loads the web services port once, when the class is initialized. It reads the server XML file
 * under the catalina.home directory and takes the port of the connector whose
 * sslImplementationName equals WEBSERVICE_CONNECTOR_SSL_IMPL_CLASS. Every other getter returns a
 * fixed constant: content identifiers and names, schedule and interval bounds, fault names, a date
 * pattern and product names. The static flag ifLoadingFailed is shared state: the static
 * initializer, getWebServicePort and getMessageStringAsInt can set it, and getWebServicesPort
 * checks it before returning the port.
 */
package com.lanretro.spc.ws.util;

import com.sygate.scm.server.util.ServerLogger;
import com.sygate.scm.util.ServerXml;
import com.sygate.scm.util.XmlParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;
import java.util.logging.Level;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * This class provides the access to Web Services related properties.
 * 
 * 
 */

public class WSProperties {

	/**
	 * Stays 0 if load throws before the assignment; otherwise holds the parsed port, or -1 when no
	 * matching connector gave a number.
	 */
	private static int webServicesPort;
	/**
	 * Static initializers run in textual order, so this false is assigned before the static block
	 * runs and cannot overwrite a failure the block records. Nothing in this class sets it back to
	 * false.
	 */
	private static boolean ifLoadingFailed = false;

	static {
		// Runs load once, when the class is initialized. Any exception is logged at FINEST and
		// sets the flag instead of failing class initialization. This includes the
		// NullPointerException raised when the server XML has no Service element.
		try {
			load();
		} catch (Exception e) {
			ifLoadingFailed = true;
			ServerLogger.webServiceLog(java.util.logging.Level.FINEST, e.getMessage());
		}
	}
	

	/**
	 * A null or empty catalina.home throws an Exception whose message is the key text itself.
	 * FileNotFoundException and IOException become Exceptions carrying the looked-up English text.
	 * Calling load again recomputes the port but leaves ifLoadingFailed as it was.
	 */
	public static void load() throws Exception {
		
		try {
			String serverHome = System.getProperty("catalina.home");

			if ((serverHome == null) || (serverHome.length() == 0))
				throw new Exception("WSException.missingServerHome");
			
			webServicesPort = getWebServicePort(serverHome);

		} catch (FileNotFoundException fnfe) {
			throw new Exception(getErrorMessage("WSException.missingWSPropertiesFile"));
		} catch (IOException ioe) {
			throw new Exception(getErrorMessage("WSException.failedLoadingWSProperties"));
		}
	}

	/**
	 * Throws once any step has set the flag, even if a port was stored. Otherwise it may return
	 * -1, because the no-match case does not set the flag.
	 */
	public static int getWebServicesPort() throws Exception {

		if (ifLoadingFailed)
			throw new Exception(getErrorMessage("WSException.failedLoadingWSProperties"));
		else
			return webServicesPort;
	}


	/**
	 * The connector whose sslImplementationName equals this exact string, compared
	 * case-sensitively, is the one getWebServicePort reads its port from.
	 */
	public static final String WEBSERVICE_CONNECTOR_SSL_IMPL_CLASS = "com.sygate.scm.pool.customssl.CustomSSLImplementation";	
	/**
	 * Each SERVER_MONIKER constant pairs with the CONTENT_TYPE_NAME constant that has the same
	 * suffix, and both are returned unchanged by their getters.
	 */
	private static final String SERVER_MONIKER_VIRUS_DEF_32 = "{D2EE983B-0AB4-F6D4-00BE-1539CD0C259E}";
	private static final String CONTENT_TYPE_NAME_VIRUS_DEF_32 = "Virus and Spyware Definitions Win32 12.1";
	private static final String SERVER_MONIKER_VIRUS_DEF_64 = "{307D2C61-0AB4-F6D4-00BE-15391E224ABA}" ;
	private static final String CONTENT_TYPE_NAME_VIRUS_DEF_64 = "Virus and Spyware Definitions Win64 12.1";
	private static final String SERVER_MONIKER_IPS_DEF_32 = "{01BAFA03-6B97-4906-B1E0-D8EFAEEFC618}";
	private static final String CONTENT_TYPE_NAME_IPS_DEF_32 = "Intrusion Prevention signatures Win32 11.0";
	private static final String SERVER_MONIKER_IPS_DEF_64 = "{CF6C189A-CD24-4338-AD65-E495DDB30DE3}";
	private static final String CONTENT_TYPE_NAME_IPS_DEF_64 = "Intrusion Prevention signatures Win64 11.0" ;
	private static final String SERVER_MONIKER_SONAR_DEF = "{9F018B25-0AB4-F6D4-011B-1FC437E6A122}";
	private static final String CONTENT_TYPE_NAME_SONAR_DEF = "SONAR Heuristics engine 12.1";
	/**
	 * Evaluates to 24 * 60 * 60 = 86400 at compile time.
	 */
	private static final int SECOND_IN_A_DAY = 24 * 60 * 60;
	private static final int DEFAULT_SCHEDULE = 0;
	private static final int AUTO_SCHEDULE = 24;
	private static final String PRODUCT_IDENTIFIER = "dc8527ec-d81b-43c9-a661-1589b387bab9";
	private static final int NO_PROMPT = 2;
	/**
	 * Each min and max pair is only returned by its getters; nothing in this class checks a value
	 * against them.
	 */
	private static final int SCHEDULE_DAY_MIN = 0;
	private static final int SCHEDULE_DAY_MAX = 7;
	/**
	 * The bounds 0 and 1439 enclose 1440 values, the same count as 24 * 60.
	 */
	private static final int SCHEDULE_MINUTES_MIN = 0;
	private static final int SCHEDULE_MINUTES_MAX = 1439;
	private static final int RANDOMIZE_HOURS_MIN = 1;
	private static final int RANDOMIZE_HOURS_MAX = 8;
	private static final int COUNTDOWN_INTERVAL_MIN = 1;
	private static final int COUNTDOWN_INTERVAL_MAX = 60;
	private static final int SNOOZE_INTERVAL_MIN = 5;
	private static final int SNOOZE_INTERVAL_MAX = 60;
	private static final String FAULTNAME_SECURITY ="SecurityFault";
	private static final String FAULTNAME_INVALID_ARGUMENT = "InvalidArgumentFault";
	private static final String FAULTNAME_SERVER_ALREADY_REGISTERED = "ServerAlreadyRegisteredFault";
	private static final String FAULTNAME_INVALID_CREDENTIALS ="InvalidCredentialsFault";
	private static final String FAULTNAME_INVALID_CERTIFICATE  ="InvalidCertificateFault";
	private static final String FAULTNAME_SERVERBUSY = "ServerBusyFault";
	private static final String FAULTNAME_PAGESIZE = "PageSizeInsufficientFault";
	private static final String FAULTNAME_PAGEHANDLE_INVALID ="PageHandleInvalidFault";
	private static final int MAX_ALLOWED_INPUT_FILTERS = 6;
	private static final String  WS_DATE_FORMAT ="yyyy-MM-dd HH:mm:ss.S z";
	private static String  WS_DEFAULT_TIME_ZONE="GMT";
	private static final String RESULT_CACHE_SESSION_KEY = "WS Result Cache";	
	private static final String SAV_PRODUCT="SAV";
	private static final String SNAC_PRODUCT="SNAC";
	private static final String ALL_PRODUCT="ALL";

	public static String getServerMonikerVirusDef32(){
		return SERVER_MONIKER_VIRUS_DEF_32;
	}
	
	public static String getServerMonikerVirusDef64(){
		return SERVER_MONIKER_VIRUS_DEF_64;
	}
	
	public static String getServerMonikerIPSDef32(){
		return SERVER_MONIKER_IPS_DEF_32;
	}
	
	public static String getServerMonikerIPSDef64(){
		return SERVER_MONIKER_IPS_DEF_64;
	}
	
	public static String getServerMonikerSonarDef(){
		return SERVER_MONIKER_SONAR_DEF;
	}
	
	public static String getContentTypeVirusDef32(){
		return CONTENT_TYPE_NAME_VIRUS_DEF_32;
	}
	
	public static String getContentTypeVirusDef64(){
		return CONTENT_TYPE_NAME_VIRUS_DEF_64;
	}
	
	public static String getContentTypeIPSDef32(){
		return CONTENT_TYPE_NAME_IPS_DEF_32;
	}
		
	public static String getContentTypeIPSDef64(){
		return CONTENT_TYPE_NAME_IPS_DEF_64;
	}
	
	public static String getContentTypeSonarDef(){
		return CONTENT_TYPE_NAME_SONAR_DEF;
	}
	
	public static int getSecondsInADay(){
		return SECOND_IN_A_DAY;
	}
	
	public static int getDefaultSchedule(){
		return DEFAULT_SCHEDULE;
	}
	
	public static int getAutoSchedule(){
		return AUTO_SCHEDULE;
	}
	
	public static String getProductIdentifier(){
		return PRODUCT_IDENTIFIER;
	}
	
	public static int getNoPrompt(){
		return NO_PROMPT;
	}
	
	public static int getScheduleMinDay(){
		return SCHEDULE_DAY_MIN;
	}
	
	public static int getScheduleMaxDay(){
		return SCHEDULE_DAY_MAX;
	}
	
	public static int getScheduleMinMinutes(){
		return SCHEDULE_MINUTES_MIN;
	}
	
	public static int getScheduleMaxMinutes(){
		return SCHEDULE_MINUTES_MAX;
	}
	
	public static int getRandomizeMinHours(){
		return RANDOMIZE_HOURS_MIN;
	}
	
	public static int getRandomizeMaxHours(){
		return RANDOMIZE_HOURS_MAX;
	}
	
	public static int getCountDownMinInterval(){
		return COUNTDOWN_INTERVAL_MIN;
	}
	
	public static int getCountDownMaxInterval(){
		return COUNTDOWN_INTERVAL_MAX;
	}
	public static int getSnoozeMinInterval(){
		return SNOOZE_INTERVAL_MIN;
	}
	
	public static int getSnoozeMaxInterval(){
		return SNOOZE_INTERVAL_MAX;
	}
	
	public static int getMaxAllowedInputFilters()	{
		return MAX_ALLOWED_INPUT_FILTERS;
	}
	
	public static String getFaultNameSecurity() {
		return FAULTNAME_SECURITY;
	}
	
	public static String getFaultNameInvalidArgument() {
		return FAULTNAME_INVALID_ARGUMENT;
	}


	public static String getFaultNameServerAlreadyRegister() {
		return FAULTNAME_SERVER_ALREADY_REGISTERED;
	}
	
	public static String getFaultNameInvalidCredentials() {
		return FAULTNAME_INVALID_CREDENTIALS;
	}

	public static String getFaultNameInvalidCertificate() {
		return FAULTNAME_INVALID_CERTIFICATE;
	}
	
	public static String getFaultNameServerBusy() {
		return FAULTNAME_SERVERBUSY;
	}
	
	public static String getFaultNameInsufficientPageSize() {
		return FAULTNAME_PAGESIZE;			
	}

	public static String getFaultNamePageHandleInvalid() {
		return FAULTNAME_PAGEHANDLE_INVALID;		
	}

	public static String getDateFormat() {
		return WS_DATE_FORMAT;	
	}

	public static String getDefaultTimeZone() {
		return WS_DEFAULT_TIME_ZONE;	
	}

	public static String getResultCacheSessionKey() {
		return RESULT_CACHE_SESSION_KEY;
	}

	public static String getSavProduct() {
		return SAV_PRODUCT;
	}

	public static String getSnacProduct() {
		return SNAC_PRODUCT;
	}

	public static String getAllProduct() {
		return ALL_PRODUCT;
	}
	
	/**
	 * Only the first Service element under the root is searched, and every Connector inside it is
	 * scanned. If several connectors match, the last one's port wins. A match without a port
	 * attribute yields the empty string, as DOM getAttribute does. Parsing then fails, the flag is
	 * set and -1 is returned. No match at all leaves port null and returns -1 without setting the
	 * flag.
	 */
	public static int getWebServicePort(String serverHome) {
		String port = null;
		int portValue=-1;
		String tomcatServerXmlFilePath = ServerXml.getServerXmlPath(serverHome);
		XmlParser parser = new XmlParser();
		parser.readXmlFile(tomcatServerXmlFilePath);
		Document document = parser.getDocument();
		Element serverElement = document.getDocumentElement();
		Element serviceElement = (Element) serverElement.getElementsByTagName("Service").item(0);
		NodeList connectorList = serviceElement.getElementsByTagName("Connector");
		Element connectorElement = null;
		String sslImplementaion = null;
		for (int i = 0; i < connectorList.getLength(); i++) {
			connectorElement = (Element) connectorList.item(i);
			sslImplementaion = connectorElement.getAttribute("sslImplementationName");
			if (WEBSERVICE_CONNECTOR_SSL_IMPL_CLASS.equals(sslImplementaion))
				port = connectorElement.getAttribute("port");
		}
		
		if(port!= null) {
			try {
				// A port attribute of 9000 gives 9000; 90a0 raises NumberFormatException.
				portValue=Integer.parseInt(port);
			} catch(NumberFormatException  nfe){
				ifLoadingFailed=true;
				ServerLogger.webServiceLog(java.util.logging.Level.FINEST, "Property <wsPort> FAILED to load.");
			}
		} 
		// Both the no-match case and the unparsable case reach the failure log, but only the
		// unparsable case also sets the flag.
		if(portValue==-1){
			ServerLogger.webServiceLog(java.util.logging.Level.FINEST, "Property <wsPort> FAILED to load.");
		} else {
			ServerLogger.webServiceLog(java.util.logging.Level.FINEST, "Property <wsPort> loaded Successfully.");
		}
		return portValue;
	}

	/**
	 * Looks up the English text for a message key through LogUtil, without logging.
	 */
	public static String getErrorMessage(String sMsgKey){
		String value = LogUtil.getDescriptionMsg(sMsgKey, Locale.ENGLISH);
		return value;
	}
	/**
	 * Same lookup, but logs the key as loaded successfully without checking the returned text.
	 */
	public static String getMessageString(String sMsgKey) {
		String value = LogUtil.getDescriptionMsg(sMsgKey, Locale.ENGLISH);
		ServerLogger.webServiceLog(java.util.logging.Level.FINEST, "Property <"+ sMsgKey + "> loaded Successfully.");
		return value;
	}

	/**
	 * Returns -1 when the text is not an int; Integer.parseInt also throws NumberFormatException
	 * for null, so a null lookup takes that path. For example, 30 gives 30, while abc gives -1,
	 * logs a failure and sets ifLoadingFailed, which makes later getWebServicesPort calls throw.
	 */
	public static int getMessageStringAsInt(String sMsgKey) {
		String text = LogUtil.getDescriptionMsg(sMsgKey, Locale.ENGLISH);
		int value = -1;

		try {
			value = Integer.parseInt(text);
			ServerLogger.webServiceLog(java.util.logging.Level.FINEST, "Property <"+ sMsgKey + "> loaded Successfully.");
		} catch (NumberFormatException  nfe){
			ifLoadingFailed = true;
			ServerLogger.webServiceLog(java.util.logging.Level.FINEST, "Property <"+ sMsgKey + "> FAILED to load.");
			
		}
		return value;
	}
}
