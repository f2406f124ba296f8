/*
 * Adds nothing to LogSettings; only its own type sets these settings apart.
 */
package com.lanretro.spc.ws.clients.returns;

public class ControlLogSettings extends LogSettings {

	
	
	public ControlLogSettings(){}
}
