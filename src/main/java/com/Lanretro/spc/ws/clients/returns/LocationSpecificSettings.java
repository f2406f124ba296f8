/*
 * Public-field record of one location: name, id, a client UI control string, a name, id and shared
 * flag for each of fw, av, ips, ap, lu and ce, plus enabled, default and group-communication
 * flags.
 */
package com.lanretro.spc.ws.clients.returns;

public class LocationSpecificSettings {

	
	
	public String locName;
	public String locId;
	public String clientUIControlSettings;
	public String fwName;
	public String fwId;
	public Boolean fwShared;
	public String avName;
	public String avId;
	public Boolean avShared;
	public String ipsName;
	public String ipsId;
	public Boolean idsShared;
	public String apName;
	public String apId;
	public Boolean apShared;
	public String luName;
	public String luId;
	public Boolean luShared;
	public String ceName;
	public String ceId;
	public Boolean ceShared;
	public Boolean isEnabled;
	public Boolean isDefault;
	public Boolean groupCommunication;
}
