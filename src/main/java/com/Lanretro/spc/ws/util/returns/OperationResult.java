/*
 * Plain result holder: a status code, an error-type code and a message, with public fields and int
 * constants for the codes.
 */
package com.lanretro.spc.ws.util.returns;

public class OperationResult {
	
	static public final int STATUS_SUCCESS = 0;
	
	static public final int STATUS_FAILURE = 1;
	
	static public final int ERRORTYPE_NONE = 0;
	
	// no restriction on calling code
	static public final int ERRORTYPE_UNKNOWN = 1;
	
	// calling code error
	static public final int ERRORTYPE_BAD_ARGUMENT = 2;
	static public final int ERRORTYPE_UNKNOWN_GUID = 3;
	
	// rights issue
	static public final int ERRORTYPE_INSUFFICIENT_ACCESS = 4;
	
	static public final int ERRORTYPE_NO_COMPUTER_USER_PRIVILEGE = 5;
	
	static public final int ERRORTYPE_COMMAND_CLIENT_ERRORS = 6;
	
	/**
	 * Both fields start at 0, and 0 is STATUS_SUCCESS and ERRORTYPE_NONE, so a default instance
	 * reads as a success with no error.
	 */
	public OperationResult()
	{}

	public OperationResult(int statusCode, int errorTypeCode, String msg)
	{
		// Field initializers run before this body, so these assignments win over the defaults
		// declared below. No check ties the codes to the constants.
		status = statusCode;
		errortype = errorTypeCode;
		message = msg;
	}
	
	public int status = 0;
	
	public int errortype = 0;
	
	public String message = null;


}
