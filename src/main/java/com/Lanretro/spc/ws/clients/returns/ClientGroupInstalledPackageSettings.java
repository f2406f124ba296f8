/*
 * Wraps the list of installed package names for a client group.
 */
package com.lanretro.spc.ws.clients.returns;

import java.util.ArrayList;
import java.util.List;

public class ClientGroupInstalledPackageSettings 
{
	public List<String> installedPackagesList = null;
	
	public ClientGroupInstalledPackageSettings()
	{
		// Starts as an empty list, so a new object reads as having no packages rather than null.
		// The setter can still replace it, including with null.
		installedPackagesList = new ArrayList<String>();		
	}
	
	public void setInstalledPackagesList(List<String> installedPackagesList)
	{
		this.installedPackagesList = installedPackagesList;
	}
	
}
