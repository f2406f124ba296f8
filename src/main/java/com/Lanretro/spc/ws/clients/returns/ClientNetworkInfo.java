/*
 * Mutable bean holding up to four IPv4 addresses, four MAC addresses and four port strings for a
 * client, plus a status integer, each slot with a getter and setter. The slots are independent:
 * filling slot 3 does not require slots 1 and 2. Nothing here packs, orders or validates the
 * values.
 */
package com.lanretro.spc.ws.clients.returns;

public class ClientNetworkInfo 
{
	/**
	 * Addresses are Strings with no format check; an unused slot stays null because these fields
	 * have no initializer.
	 */
	private String ipv4Addr1;
	private String ipv4Addr2;
	private String ipv4Addr3;
	private String ipv4Addr4;
	/**
	 * MAC slot n is not tied to address slot n by any code here; the pairing is left to the
	 * caller.
	 */
	private String macAddr1;
	private String macAddr2;
	private String macAddr3;
	private String macAddr4;
	/**
	 * Boxed Integer, so an unset status is null, and unboxing it while null throws
	 * NullPointerException.
	 */
	private Integer gupStatus;	
	/**
	 * Ports are Strings, not numbers, so a caller needing a port number must parse it; for
	 * example, Integer.parseInt("80") gives 80 and a null slot throws.
	 */
	private String gupPort1;
	private String gupPort2;
	private String gupPort3;
	private String gupPort4;
	
	
	public String getIpv4Addr1() {
		return ipv4Addr1;
	}
	public void setIpv4Addr1(String ipv4Addr1) {
		this.ipv4Addr1 = ipv4Addr1;
	}
	
	
	
	public String getIpv4Addr2() {
		return ipv4Addr2;
	}
	public void setIpv4Addr2(String ipv4Addr2) {
		this.ipv4Addr2 = ipv4Addr2;
	}
	
	
	
	public String getIpv4Addr3() {
		return ipv4Addr3;
	}
	public void setIpv4Addr3(String ipv4Addr3) {
		this.ipv4Addr3 = ipv4Addr3;
	}
	
	
	
	public String getIpv4Addr4() {
		return ipv4Addr4;
	}
	public void setIpv4Addr4(String ipv4Addr4) {
		this.ipv4Addr4 = ipv4Addr4;
	}
	
	
	
	public String getMacAddr1() {
		return macAddr1;
	}
	public void setMacAddr1(String macAddr1) {
		this.macAddr1 = macAddr1;
	}
	
	
	
	public String getMacAddr2() {
		return macAddr2;
	}
	public void setMacAddr2(String macAddr2) {
		this.macAddr2 = macAddr2;
	}
	
	
	
	public String getMacAddr3() {
		return macAddr3;
	}
	public void setMacAddr3(String macAddr3) {
		this.macAddr3 = macAddr3;
	}
	
	
	
	public String getMacAddr4() {
		return macAddr4;
	}
	public void setMacAddr4(String macAddr4) {
		this.macAddr4 = macAddr4;
	}
	
	
	
	public Integer getGupStatus() {
		return gupStatus;
	}
	public void setGupStatus(Integer gupStatus) {
		this.gupStatus = gupStatus;
	}
	
	
	
	public String getGupPort1() {
		return gupPort1;
	}
	public void setGupPort1(String gupPort1) {
		this.gupPort1 = gupPort1;
	}
	
	
	
	public String getGupPort2() {
		return gupPort2;
	}
	public void setGupPort2(String gupPort2) {
		this.gupPort2 = gupPort2;
	}
	
	
	
	public String getGupPort3() {
		return gupPort3;
	}
	public void setGupPort3(String gupPort3) {
		this.gupPort3 = gupPort3;
	}
	
	
	
	public String getGupPort4() {
		return gupPort4;
	}
	public void setGupPort4(String gupPort4) {
		this.gupPort4 = gupPort4;
	}
	

	

}
