/*
 * Carries the id and name of a client group's LU content policy as two public String fields with
 * plain setters; both stay null until set.
 */
package com.lanretro.spc.ws.clients.returns;

public class ClientGroupLUContentSettings 
{
	
	public String luContentPolicyID;
	public String luContentPolicyName;
		
	
	public void setLuContentPolicyID(String luContentPolicyID) {
		this.luContentPolicyID = luContentPolicyID;
	}

	public void setLuContentPolicyName(String luContentPolicyName) {
		this.luContentPolicyName = luContentPolicyName;
	}
	

}
