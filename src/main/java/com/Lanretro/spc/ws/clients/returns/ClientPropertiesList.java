/*
 * Holds one page of ClientProperties with a count, a result id and a more-data flag. Both
 * constructors start with an empty ArrayList, so the list is null only if a setter passes null.
 */
package com.lanretro.spc.ws.clients.returns;

import java.util.ArrayList;
import java.util.List;

public class ClientPropertiesList {

	
	
	public final long wsVersionNumber=1;

	// Member Variables


	public List<ClientProperties> clientPropertiesObj;
	/**
	 * Not derived from the list size; it keeps whatever value is passed in.
	 */
	public Integer resultCount = 0;
	public String resultId = null;
	public Boolean moreData = false;
	

	public ClientPropertiesList() {
		clientPropertiesObj = new ArrayList<ClientProperties>();
	}

	
	

	public ClientPropertiesList(Integer rc, String ri, Boolean md) {
		clientPropertiesObj = new ArrayList<ClientProperties>();
		this.resultCount = rc;
		this.resultId = ri;
		this.moreData = md;
	}




	public void setClientPropertiesObj(List<ClientProperties> clientPropertiesObj) {
		this.clientPropertiesObj = clientPropertiesObj;
	}




	public void setResultCount(Integer resultCount) {
		this.resultCount = resultCount;
	}





	public void setResultId(String resultId) {
		this.resultId = resultId;
	}





	public void setMoreData(Boolean moreData) {
		this.moreData = moreData;
	}



}
