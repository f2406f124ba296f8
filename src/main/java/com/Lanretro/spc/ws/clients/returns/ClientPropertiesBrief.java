/*
 * Carries a short client record of three public strings, which start null and are filled by the
 * three-argument constructor or by setters.
 */
package com.lanretro.spc.ws.clients.returns;

public class ClientPropertiesBrief {

	
	
	/**
	 * Every instance holds 1 here; the field is final, so it has no setter.
	 */
	public final long wsVersionNumber=1;

	// Member Variables


	public String computerId = null;
	public String clientId = null;
	public String clientName = null;
	

	public ClientPropertiesBrief() {


	}

	

	

	public ClientPropertiesBrief(String cid, String clientId, String cn) {
		this.computerId = cid;
		this.clientId = clientId;
		this.clientName = cn;
	}


	public void setComputerId(String computerId) {
		this.computerId = computerId;
	}





	public void setClientId(String clientId) {
		this.clientId = clientId;
	}





	public void setClientName(String clientName) {
		this.clientName = clientName;
	}



}
