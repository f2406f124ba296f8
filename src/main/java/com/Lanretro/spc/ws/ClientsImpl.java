package com.lanretro.spc.ws;

import com.sygate.scm.server.util.ServerLogger;
import com.lanretro.spc.ws.clients.ClientUtil;
import com.lanretro.spc.ws.clients.returns.ClientGroupSettings;
import com.lanretro.spc.ws.clients.returns.ClientGroupStructure;
import com.lanretro.spc.ws.clients.returns.ClientPropertiesBrief;
import com.lanretro.spc.ws.clients.returns.ClientPropertiesList;
import com.lanretro.spc.ws.inputs.RecordListInput;
import com.lanretro.spc.ws.session.SessionUtil;
import com.lanretro.spc.ws.util.LogUtil;
import com.lanretro.spc.ws.util.returns.BadArgumentFault;
import com.lanretro.spc.ws.util.returns.ComputerAlreadyExistFault;
import com.lanretro.spc.ws.util.returns.GroupBlockedFault;
import com.lanretro.spc.ws.util.returns.InsufficientAccessFault;
import com.lanretro.spc.ws.util.returns.InvalidSessionFault;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.util.List;
import java.util.logging.Level;

import javax.annotation.Resource;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

/**
 * This class implements the Clients webservice
 */

@WebService
public class ClientsImpl {
	
	@Resource
	WebServiceContext context;

	/**
	 * Move the computer with this Id to the group with this group Id
	 * @param computerId
	 * @param groupId
	 * @throws SpcFault
	 * @throws BadArgumentFault
	 * @throws InvalidSessionFault
	 * @throws InsufficientAccessFault
	 */
	@WebMethod
	public void moveClient(@WebParam(name="computerId") String computerId,@WebParam(name="groupId") String groupId) throws SpcFault,BadArgumentFault,InvalidSessionFault,InsufficientAccessFault {
		ServerLogger.webServiceLog(Level.FINE, "Entering Clients WebMethod: moveClient");
    	ServerLogger.webServiceLog(Level.FINE, "Parameters\nComputer Id:" + computerId +
				"\nGroup ID:" + 
				groupId);
		
		// Validation, access checks and faults all come from ClientUtil; this method only logs and
		// delegates. The same is true of the other pass-through methods in this class.
		ClientUtil.moveClientHelper(context,computerId,groupId);
		
   }
	
	/**
	 * Returns the client group settings for this group.
	 * @param groupId
	 * @return ClientGroupSettings
	 * @throws SpcFault
	 * @throws InsufficientAccessFault
	 * @throws InvalidSessionFault
	 * @throws BadArgumentFault
	 */
	@WebMethod
	public ClientGroupSettings getClientGroupSettings(@WebParam(name="groupId") String groupId) throws SpcFault,InsufficientAccessFault,InvalidSessionFault,BadArgumentFault{
		ServerLogger.webServiceLog(Level.FINE, "Entering Clients WebMethod: getClientGroupSettings");
		ServerLogger.webServiceLog(Level.FINE, "Parameters\nGroup ID:" + groupId);
		return ClientUtil.getClientGroupSettings(context,groupId);
	}
	
	/**
	 * Returns a collection of top-level properties pertaining to clients in this group.
	 * @param groupId
	 * @return List of brief client properties.
	 * @throws SpcFault
	 * @throws InsufficientAccessFault
	 * @throws InvalidSessionFault
	 * @throws BadArgumentFault
	 */
	@WebMethod
	public List<ClientPropertiesBrief> getClientsInGroupBrief(@WebParam(name="groupId") String groupId )throws SpcFault, InsufficientAccessFault, 
	   InvalidSessionFault, BadArgumentFault {
		ServerLogger.webServiceLog(Level.FINE, "Entering Clients WebMethod: getClientsInGroupBrief");
		ServerLogger.webServiceLog(Level.FINE, "Parameters\nGroup ID:" + groupId);
		return ClientUtil.getClientPropertiesBrief(context, groupId);
		
	}
	
	/**
	 * Returns a page of client properize detail records out of the specifed recordlist result, 
	 * utilizing paging behavior to request information, 
	 * a block at a time. To retrieve the complete list, this operation is called multiple times in a succession.
	 * @param resultId
	 * @param startPoint
	 * @param count
	 * @return ClientPropertiesList
	 * @throws SpcFault
	 * @throws BadArgumentFault
	 * @throws InsufficientAccessFault
	 * @throws InvalidSessionFault
	 */
	@WebMethod
	public ClientPropertiesList getClientListPage(@WebParam(name="resultId") String resultId,@WebParam(name="startPoint") Integer startPoint,@WebParam(name="count") Integer count) throws SpcFault,BadArgumentFault,InsufficientAccessFault,InvalidSessionFault {
		ServerLogger.webServiceLog(Level.FINE, "Entering Clients WebMethod: getClientListPage");
		ServerLogger.webServiceLog(Level.FINE, "Parameters\nResult ID:" + resultId +
				"\nClient Count:" + 
				count + 
				"\n Start Point:" +
				startPoint);
		// Paging uses a result id from an earlier getClientList call; clearClientList should be
		// called with that id once all pages have been read.
		return ClientUtil.getClientListPage(resultId,startPoint,count,context);
		
	}

	/**
	 * Releases a client recordlist. Used after retrieving the recordlist. 
	 * @param resultId
	 * @throws SpcFault
	 * @throws InsufficientAccessFault
	 * @throws InvalidSessionFault
	 * @throws BadArgumentFault
	 */
	@WebMethod
	public void clearClientList(@WebParam(name="resultId") String resultId) throws SpcFault,InsufficientAccessFault,InvalidSessionFault,BadArgumentFault {
		ServerLogger.webServiceLog(Level.FINE, "Entering Clients WebMethod: clearClientList");
		ServerLogger.webServiceLog(Level.FINE, "Parameters\nResult ID:" + resultId);
		// The result id must come from getClientList; after clearing, later page requests with
		// that id go to ClientUtil with an id it has released.
		ClientUtil.clearClientList(resultId,context);
		
	}
	
	@WebMethod
	public ClientGroupStructure getClientGroupStructure() throws SpcFault,InsufficientAccessFault,InvalidSessionFault {
		ServerLogger.webServiceLog(Level.FINE, "Entering Clients WebMethod: getClientGroupStructure");
		return ClientUtil.getClientGroupStructure(context);
		
	}



	/**
	 *  Retrieves a collection of detailed records on clients found with the specified criteria.
	 * @param recordListInput
	 * @return ClientPropertiesList
	 * @throws SpcFault
	 * @throws InvalidSessionFault
	 * @throws InsufficientAccessFault
	 * @throws BadArgumentFault
	 */
  	@WebMethod
	public ClientPropertiesList getClientList(@WebParam(name="recordListInput")RecordListInput recordListInput) throws SpcFault,InvalidSessionFault,InsufficientAccessFault,BadArgumentFault {
  		ServerLogger.webServiceLog(Level.FINE, "Entering Clients WebMethod: getClientList");
  		ClientPropertiesList result = null;
  		try{
  			// Success is audited only after the list has been built, so a failed lookup records
  			// only the error event.
  			result = ClientUtil.getClientList(context,recordListInput);
  			// 20482: audit event id for getClientList
  			LogUtil.auditWSSuccessEvent(SessionUtil.getAdminCredential(context),
        			20482, "WSSuccessEvent.getClientList");
  			return result;
  		}catch(Exception e){
  			ServerLogger.webServiceLog(e);
  			// The credential is looked up again here, so the audit can run even when the fault
  			// came from the session check.
  			LogUtil.auditWSErrorEvent(SessionUtil.getAdminCredential(context),
        			20482, e.getMessage(),
                    "WSFailureEvent.getClientList");
  			if(e instanceof InsufficientAccessFault){ 				
  				throw (InsufficientAccessFault)e;
  			}else if(e instanceof InvalidSessionFault){ 				
  				throw (InvalidSessionFault)e;
  			}else if(e instanceof BadArgumentFault){ 				
  				throw (BadArgumentFault)e;
  			}else if(e instanceof SpcFault){ 				
  				throw (SpcFault)e;
  			}else{
  				throw new SpcFault(e);
  			}
  		}finally{
  			// The client count is 0 when the result is null, including every failure path.
  			ServerLogger.webServiceLog(Level.FINE, "Exiting Clients WebMethod: getClientList, No of clients "+((result!=null && result.clientPropertiesObj!=null)?result.clientPropertiesObj.size():0));
  		}
    
    }
  	
  	/**
  	 * Adds a managedcomputer account to the database
  	 * @param computerName
  	 * @param domainName
  	 * @param description
  	 * @param groupId
  	 * @return  Computer Id
  	 * @throws InsufficientAccessFault
  	 * @throws ComputerAlreadyExistFault
  	 * @throws GroupBlockedFault
  	 * @throws BadArgumentFault
  	 * @throws SpcFault
  	 */
  	@WebMethod
  	public java.lang.String addComputerAccount(@WebParam(name="computerName") String computerName,@WebParam(name="domainName") String domainName,@WebParam(name="description") String description,@WebParam(name="groupId") String groupId) throws InsufficientAccessFault,ComputerAlreadyExistFault,GroupBlockedFault,BadArgumentFault,SpcFault {
  		ServerLogger.webServiceLog(Level.FINE, "Entering Clients WebMethod: AddComputerAccount");
  		ServerLogger.webServiceLog(Level.FINE, "Parameters\nComputer Name:" + computerName +
				"\n Group ID:" + 
				groupId + 
				"\nDomain Name:" +
				domainName +
				"\nDesc:" +
				description);
  		
  		// Unlike getClientList, this call writes no audit event here, and its faults propagate
  		// unchanged.
  		return ClientUtil.addComputerAccount(context,computerName,domainName,description,groupId);
    
    }

	
	
}
