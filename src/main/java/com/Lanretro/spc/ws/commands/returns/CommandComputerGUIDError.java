package com.lanretro.spc.ws.commands.returns;

/**
 * Pairs a computer GUID with one int error code.
 */
public class CommandComputerGUIDError {

	
	
	public String computerGUID;	
	/**
	 * With the no-arg constructor this stays 0, the same value as ERROR_COMPUTER_NOT_FOUND.
	 */
	public int cmdError;	
	
	public CommandComputerGUIDError(){}
	
	public CommandComputerGUIDError(String computerGUID, int cmdError) {
		super();
		this.computerGUID = computerGUID;
		this.cmdError = cmdError;
	}
}
