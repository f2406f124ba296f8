/*
 * Aggregates a client group's settings sections into one object: basic info, general, log, LU
 * content, communication, network app monitor, system lockdown, custom IP, installed packages and
 * per-location settings. The constructor fills each section with a fresh empty object, so callers
 * can write nested fields straight away. Each setter then swaps a whole section.
 */
package com.lanretro.spc.ws.clients.returns;

import java.util.ArrayList;
import java.util.List;

public class ClientGroupSettings
{  
   /**
    * Final and always 1. It is an instance field, not static, so it forms part of each object's
    * public state.
    */
   public final long wsVersionNumber = 1l;   
    
   public ClientGroupBasicInfo                  basicInfo                   = null;
   public ClientGroupGeneralSettings	        generalSettings				= null;
   public ClientGroupLogSettings 	            logSettings					= null;
   public ClientGroupLUContentSettings		    luContentSettings			= null;
   public ClientGroupCommunicationSettings		communicationSettings		= null;
   public ClientGroupNetAppMonitorSettings 	    netAppMonitorSettings 		= null;	
   public ClientGroupSystemLockDownSettings		systemLockDownSettings		= null;
   public ClientGroupCustomIPSettings           customIPSettings            = null;
   /**
    * Unlike the fields above, it has no explicit initializer, but the constructor sets it anyway.
    */
   public ClientGroupInstalledPackageSettings   installedPackages;   
   /**
    * Holds one entry per location; the constructor starts it empty.
    */
   public List<LocationSpecificSettings>		locSettings;

   
   /**
    * No section refers to another, so the order of creation does not matter. Afterwards every
    * section is non-null, and locSettings is an empty list until entries are added.
    */
   public ClientGroupSettings()
   {
	   basicInfo = new ClientGroupBasicInfo();
	   generalSettings = new ClientGroupGeneralSettings();
	   communicationSettings = new ClientGroupCommunicationSettings();
	   logSettings = new ClientGroupLogSettings();
	   luContentSettings = new ClientGroupLUContentSettings();
	   systemLockDownSettings = new ClientGroupSystemLockDownSettings();
	   locSettings = new ArrayList<LocationSpecificSettings>();
	   netAppMonitorSettings = new ClientGroupNetAppMonitorSettings();
	   customIPSettings = new ClientGroupCustomIPSettings();
	   installedPackages = new ClientGroupInstalledPackageSettings();
   }   
    
	/**
	 * Setters store the passed object as is, including null, so code that relies on the
	 * constructor's non-null sections must not pass null here.
	 */
	public void setClientGroupBasicInfo(ClientGroupBasicInfo basicInfo) 
	{
		this.basicInfo = basicInfo;
	}

	public void setClientGroupGeneralSettings(ClientGroupGeneralSettings generalSettings) 
	{
		this.generalSettings = generalSettings;
	}
	
	public void setClientGroupLogSettings(ClientGroupLogSettings logSettings) 
	{
		this.logSettings = logSettings;
	}
	
	public void setClientGroupLuContentSettings(ClientGroupLUContentSettings luContentSettings) 
	{
		this.luContentSettings = luContentSettings;
	}
	
	public void setClientGroupCommunicationSettings(ClientGroupCommunicationSettings communicationSettings) 
	{
		this.communicationSettings = communicationSettings;
	}
	
	public void setClientGroupNetAppMonitorSettings(ClientGroupNetAppMonitorSettings netAppMonitorSettings) 
	{
		this.netAppMonitorSettings = netAppMonitorSettings;
	}
	
	public void setClientGroupSystemLockDownSettings(ClientGroupSystemLockDownSettings systemLockDownSettings) 
	{
		this.systemLockDownSettings = systemLockDownSettings;
	}
	
    public void setClientGroupCustomIPSettings(ClientGroupCustomIPSettings customIPSettings) 
    {
        this.customIPSettings = customIPSettings;
    }

	public void setClientGroupInstalledPackages(ClientGroupInstalledPackageSettings installedPackages) 
	{
		this.installedPackages = installedPackages;
	}
	
	/**
	 * Keeps the caller's list reference rather than copying its entries, so later changes to that
	 * list show through here.
	 */
	public void setClientGroupLocSettings(List<LocationSpecificSettings> locSettings) 
	{	
		this.locSettings = locSettings;
	}
	

}
