/*
 * Serves the SpcApplication SOAP endpoint: feed paging, the stored SPC object XML, server version
 * info and string-encoding settings. The two feed methods log their inputs, delegate to
 * StatelessFeedsUtil and log a row count on exit. They turn session, access and generic SpcFault
 * errors into a SecurityFault and rethrow the interface's own declared faults unchanged.
 * getSpcObjects and getVersionInfoSecure first verify the application login, then require a system
 * or domain administrator whenever a credential is found. The injected context is the only state,
 * and every helper receives it to identify the calling session.
 */
package com.lanretro.spc.ws;

import com.sygate.scm.common.configobject.XMLHelper;
import com.sygate.scm.common.configobject.schema.SemConfigRoot;
import com.sygate.scm.common.configobject.schema.SpcGlobalConfig;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.consolemanager.AdminCredential;
import com.sygate.scm.server.util.ServerLogger;
import com.lanretro.schemas.spc.datafeed.ArrayOfDataFeedRow;
import com.lanretro.schemas.spc.datafeed.ArrayOfSpcProperty;
import com.lanretro.schemas.spc.datafeed.CompletePageResult;
import com.lanretro.schemas.spc.datafeed.DataFeedPage;
import com.lanretro.schemas.spc.datafeed.DeltaPageResult;
import com.lanretro.schemas.spc.datafeed.SpcProperties;
import com.lanretro.schemas.spc.datafeed.SpcProperty;
import com.lanretro.schemas.spc.spcapplication.datatypes.VersionInfo;
import com.lanretro.schemas.spc.spcapplication.messages.GetSpcObjectsResponse;
import com.lanretro.schemas.spc.spcapplication.service.InvalidArgumentFault;
import com.lanretro.schemas.spc.spcapplication.service.InvalidCertificateFault;
import com.lanretro.schemas.spc.spcapplication.service.PageHandleInvalidFault;
import com.lanretro.schemas.spc.spcapplication.service.SecurityFault;
import com.lanretro.schemas.spc.spcapplication.service.ServerBusyFault;
import com.lanretro.schemas.spc.spcapplication.service.SpcApplication;
import com.lanretro.spc.ws.registration.RegistrationUtil;
import com.lanretro.spc.ws.session.SessionUtil;
import com.lanretro.spc.ws.statelessfeeds.StatelessFeedsUtil;
import com.lanretro.spc.ws.util.WebServiceUtil;
import com.lanretro.spc.ws.util.returns.InsufficientAccessFault;
import com.lanretro.spc.ws.util.returns.InvalidSessionFault;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.util.List;
import java.util.logging.Level;

import javax.annotation.Resource;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.JAXBElement;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.ws.WebServiceContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class implements the SpcApplication webservice.
 */

@WebService (endpointInterface="com.lanretro.schemas.spc.spcapplication.service.SpcApplication", serviceName="SpcApplicationService", portName="BasicHttpBinding_SpcApplication", targetNamespace="http://schemas.lanretro.com/SPC/SpcApplication/Service")
public class ApplicationImpl implements SpcApplication {
    
    // Injected by the container for each request. Every helper below receives it so it can resolve
    // the caller's session and credential.
    @Resource
    WebServiceContext context;

   
    /**
     * @param productInstanceId: The product antivirus ID.
     * @param feedId: The identifier of the feed that is being paged.
     * @param pageFilter:The resources that are to be returned on the page. See ResourceType for
     * details.
     *@param pageSize: The number of rows that are requested for a single page
     *@return A handle to the feed in the results and the resources requested the feed page.
     * @throws InvalidArgumentFault
     * @throws SecurityFault
     * @throws ServerBusyFault
     * @throws InvalidCertificateFault
     * @throws PageHandleInvalidFault
     */
    public CompletePageResult getCompleteFeedPage(@WebParam(name="productInstanceId") String productInstanceId,@WebParam(name="feedId") String feedId,@WebParam(name="pageFilter") String pageFilter,@WebParam(name="pageSize") Integer pageSize) throws InvalidArgumentFault, SecurityFault,ServerBusyFault,InvalidCertificateFault,PageHandleInvalidFault {
        // Lower Level values are more verbose, so this holds only when the logger is at FINE or
        // finer. With the logger at INFO (800) and FINE at 500, 800 <= 500 is false, so the
        // parameter string is never built.
        if (ServerLogger.getLogLevel().intValue() <=  Level.FINE.intValue()){
        ServerLogger.webServiceLog(Level.FINE, "Entering Application WebMethod: getCompleteFeedPage");
        StringBuffer inputParameters = new StringBuffer().append("Parameters").append("\n Product Instance Id:")
        .append(productInstanceId).append(" Feed ID: ").append(feedId).append(" Page Filter: ").append(pageFilter).append(" Page Size: ").append(pageSize);
        ServerLogger.webServiceLog(Level.FINE, inputParameters.toString());
        }
        CompletePageResult spcResult = null;
        try{
        	// Session checks, argument validation and paging all happen inside the helper; this
        	// method only adapts its faults and logs around it.
        	spcResult =  StatelessFeedsUtil.getCompleteFeedPage(context, productInstanceId, feedId, pageFilter, pageSize);
        }catch(InvalidSessionFault e){
            ServerLogger.webServiceLog(e);
            // The interface does not declare InvalidSessionFault, SpcFault or
            // InsufficientAccessFault, so each is re-raised as a SecurityFault carrying the same
            // message.
            throw StatelessFeedsUtil.createSecurityFault(e.getMessage());
         }catch(SpcFault e){
            ServerLogger.webServiceLog(e);
            throw StatelessFeedsUtil.createSecurityFault(e.getMessage());
         }catch(InsufficientAccessFault e){
            ServerLogger.webServiceLog(e);
            throw StatelessFeedsUtil.createSecurityFault(e.getMessage());
         }catch(InvalidArgumentFault e){
            ServerLogger.webServiceLog(e);
            // Faults the endpoint declares pass through unchanged after being logged.
            throw e;
         }catch(InvalidCertificateFault e){
            ServerLogger.webServiceLog(e);
            throw e;
         }catch(PageHandleInvalidFault e){
            ServerLogger.webServiceLog(e);
            throw e;
         }catch(ServerBusyFault e){
            ServerLogger.webServiceLog(e);
            throw e;
         }finally{
           // The finally block also runs when a fault is thrown, and spcResult is still null then.
           // Each JAXB wrapper layer may also be absent, so the chain of null checks keeps an
           // exception here from replacing the fault in flight.
           if (ServerLogger.getLogLevel().intValue() <=  Level.FINE.intValue()){
             int noOfRows = 0;
             if(spcResult!=null && spcResult.getPage()!=null && spcResult.getPage().getValue()!=null 
        		&& spcResult.getPage().getValue().getRows()!=null && spcResult.getPage().getValue().getRows().getValue()!=null 
        		&& spcResult.getPage().getValue().getRows().getValue().getDataFeedRow()!=null)
             {
               // When any layer is missing the exit line is skipped entirely rather than logged
               // with zero rows.
               noOfRows = spcResult.getPage().getValue().getRows().getValue().getDataFeedRow().size();
               StringBuffer infoMessage = new StringBuffer().append("Exiting Application WebMethod: getCompleteFeedPage: Feed Id: ")
               .append(feedId).append(", Returning rows: ").append(noOfRows).append(", More Data: ")
               .append(spcResult.isMoreData()).append(", Complete Page Handle: ")
               .append(spcResult.getCompletePageHandle() == null ? "" : spcResult.getCompletePageHandle().getValue())
               .append(", Delta Page Handle: ")
               .append(spcResult.getDeltaPageHandle() == null ? "" : spcResult.getDeltaPageHandle().getValue());
               ServerLogger.webServiceLog(Level.FINE, infoMessage.toString());
             }
           }
         }
        // Returns whatever the helper produced, including null if it returned null.
        return spcResult;
    }

    /**
     * @param productInstanceID: The product antivirus ID.
     * @param feedID: The identifier of the feed that is being paged.
     * @param deltaFilter: A filter string used to define the changes within each data element.
     * @param pageSize: The number of rows that are requested for a single page
     *@return The delta page of the feed and the resources requested the feed page.
     * @throws InvalidArgumentFault
     * @throws SecurityFault
     * @throws ServerBusyFault
     * @throws InvalidCertificateFault
     * @throws PageHandleInvalidFault
     */
    public DeltaPageResult getDeltaFeedPage(@WebParam(name="productInstanceID") String productInstanceID,@WebParam(name="feedID") String feedID,@WebParam(name="deltaFilter") String deltaFilter,@WebParam(name="pageSize") Integer pageSize) throws InvalidArgumentFault, SecurityFault,ServerBusyFault,InvalidCertificateFault,PageHandleInvalidFault {
       // Same FINE guard as in getCompleteFeedPage, so the parameter text is built only when it
       // will be logged.
       if (ServerLogger.getLogLevel().intValue() <=  Level.FINE.intValue()){
            ServerLogger.webServiceLog(Level.FINE,"Entering Application WebMethod: getDeltaFeedPage");
            StringBuffer inputParameters = new StringBuffer()
                    .append("Parameters").append("\nProduct Instance ID:").append(productInstanceID)
            .append("\n Feed ID:").append(feedID).append("\nDelta Filter:").append(deltaFilter).append("\nPage Size:").append(pageSize);
            ServerLogger.webServiceLog(Level.FINE, inputParameters.toString());
       }
        DeltaPageResult spcResult = null;
     try{
         // Same delegation and fault mapping as getCompleteFeedPage. Here the filter selects
         // changes within each data element rather than resources.
         spcResult=  StatelessFeedsUtil.getDeltaFeedPage(context, productInstanceID, feedID, deltaFilter, pageSize);
     }catch(InvalidSessionFault e){
     	ServerLogger.webServiceLog(e);
     	// Undeclared session, access and SpcFault errors become a SecurityFault with the original
     	// message.
     	throw StatelessFeedsUtil.createSecurityFault(e.getMessage());
      }catch(SpcFault e){
     	ServerLogger.webServiceLog(e);
     	throw StatelessFeedsUtil.createSecurityFault(e.getMessage());
      }catch(InsufficientAccessFault e){
     	ServerLogger.webServiceLog(e);
     	throw StatelessFeedsUtil.createSecurityFault(e.getMessage());
      }catch(InvalidArgumentFault e){
     	ServerLogger.webServiceLog(e);
     	throw e;
      }catch(ServerBusyFault e){
     	ServerLogger.webServiceLog(e);
     	throw e;
      }catch(InvalidCertificateFault e){
    	ServerLogger.webServiceLog(e);
    	throw e;
      }catch(PageHandleInvalidFault e){
      	ServerLogger.webServiceLog(e);
      	throw e;
      }finally{
        // Runs on both success and failure; the null chain guards the partially filled or null
        // result.
        if (ServerLogger.getLogLevel().intValue() <=  Level.FINE.intValue()){
          int noOfRows = 0;
          if (spcResult!=null && spcResult.getPage()!=null && spcResult.getPage().getValue()!=null 
      		&& spcResult.getPage().getValue().getRows()!=null && spcResult.getPage().getValue().getRows().getValue()!=null 
      		&& spcResult.getPage().getValue().getRows().getValue().getDataFeedRow()!=null)
          {
            noOfRows = spcResult.getPage().getValue().getRows().getValue().getDataFeedRow().size();
            StringBuffer infoMessage = new StringBuffer().append("Exiting Application WebMethod: getDeltaFeedPage: Feed Id : ")
            .append(feedID).append(", Returning rows: ").append(noOfRows)
            .append(", More Data: ").append(spcResult.isMoreData()).append(", Delta Page Handle: ")
            .append(spcResult.getDeltaPageHandle() == null ? "" : spcResult.getDeltaPageHandle().getValue());
            ServerLogger.webServiceLog(Level.FINE, infoMessage.toString());
          }
        }
      }
      return spcResult;
      
  }
    
    /**
     * Returns custom properties to used to fetch extended information .
     *@param productInstanceId; The product antivirus ID.
     *@return The custom properties used to fetch extended information.
     * @throws InvalidArgumentFault
     * @throws SecurityFault
     * @throws ServerBusyFault
     * @throws InvalidCertificateFault
     */
    public GetSpcObjectsResponse.GetSpcObjectsResult getSpcObjects(@WebParam(name="productInstanceId")
            String productInstanceId) throws InvalidArgumentFault, SecurityFault,ServerBusyFault,InvalidCertificateFault {

    	// These log calls are unconditional; filtering by level is left to ServerLogger.
    	ServerLogger.webServiceLog(Level.FINE, "Entering Application WebMethod: getSpcObjects");
		ServerLogger.webServiceLog(Level.FINE, "Parameters\nProduct Instance ID:" + productInstanceId );
        GetSpcObjectsResponse.GetSpcObjectsResult result = null;        
        // The response wrapper is created before any checks, but it is returned only if the try
        // block completes.
        result = new GetSpcObjectsResponse.GetSpcObjectsResult();
        Document spcObjectsDocument = null;
        try{
            // Login is verified before the argument is checked, so an unauthenticated caller gets
            // a login error even when the product instance id is blank.
            StatelessFeedsUtil.verifyAppLogin(context);
            // A null id or one made only of whitespace, such as "  ", is rejected with a localized
            // invalid-argument fault.
            if(productInstanceId == null || productInstanceId.trim().equals("")){
                throw StatelessFeedsUtil.createInvalidArgumentFaultFromKey("WSException.invalidProductInstanceID");
            }
            AdminCredential credential = SessionUtil.getAdminCredential(context);
            //Validate if user has sufficient privileges.
            if (credential != null && ((!credential.isSysAdmin()) && (!RegistrationUtil.isDomainAdmin(credential)))){
                throw StatelessFeedsUtil.createSecurityFaultFromKey("WSException.insufficientUserPrivileges"); 
            }
            //Query the cache and get the spcobjects.
            SemConfigRoot semConfigRoot = ConfigManager.getConfigManager().getSemConfigRootObject();
            SpcGlobalConfig spcGlobalConfigObj = semConfigRoot.getOptSpcGlobalConfig();
            // With no SPC objects stored, an empty document with a single "items" root is built,
            // so callers receive an empty items element rather than nothing.
            if(spcGlobalConfigObj.getOptSPCObjects()==null){
                spcObjectsDocument= DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                Element spcObjectsElement=spcObjectsDocument.createElement("items");
                spcObjectsDocument.appendChild(spcObjectsElement);
            }else{
                // The stored value is an XML string that is parsed into a DOM document here.
                spcObjectsDocument= XMLHelper.parse(spcGlobalConfigObj.getOptSPCObjects());
            }
            ServerLogger.webServiceLog(Level.FINEST, "SPC OBJECT:"+spcGlobalConfigObj.getOptSPCObjects());
        }catch (InvalidArgumentFault invalidArg){
            ServerLogger.webServiceLog(invalidArg);
            throw invalidArg;
        }catch (SecurityFault security){
            ServerLogger.webServiceLog(security);
            throw security;
        }catch (InvalidCertificateFault invalidCert){
            ServerLogger.webServiceLog(invalidCert);
            throw invalidCert;
        }catch (InvalidSessionFault invalidSession){
            ServerLogger.webServiceLog(invalidSession);
            throw StatelessFeedsUtil.createSecurityFaultFromKey("WSException.invalidSession");
        }catch (Exception e){
            ServerLogger.webServiceLog(e);
            if (e instanceof ServerBusyFault){
                throw (ServerBusyFault)e;
            }
            throw StatelessFeedsUtil.createSecurityFault(e.getMessage());
        }finally{
        	ServerLogger.webServiceLog(Level.FINE, "Exiting Application WebMethod: getSpcObjects");
        }
        // Reached only after the try block succeeded, so the document is set. Its first child is
        // the root element, such as the empty items element built above.
        result.setAny(spcObjectsDocument.getFirstChild());
        return result;
    }
    
    /**
    *Retrieves version information for the SPC server.
    *@return Returns symantec standard product version object.
    * @throws InvalidCertificateFault
    * @throws ServerBusyFault
    */
   public com.lanretro.schemas.spc.spcapplication.datatypes.VersionInfo getVersionInfoSecure() throws ServerBusyFault, InvalidCertificateFault {
    	
       ServerLogger.webServiceLog(Level.FINE, "Entering Application WebMethod: getVersionInfoSecure" );
        // Stays null on every handled failure path, so callers get null rather than a fault for
        // those cases.
        com.lanretro.schemas.spc.spcapplication.datatypes.VersionInfo viApplication = null ;
        try{
             // Same login and administrator checks as getSpcObjects, done before any version data
             // is read.
             StatelessFeedsUtil.verifyAppLogin(context);
             AdminCredential credential = SessionUtil.getAdminCredential(context);
             //Validate if user has sufficient privileges.
             if (credential != null && ((!credential.isSysAdmin()) && (!RegistrationUtil.isDomainAdmin(credential)))){
                 throw StatelessFeedsUtil.createSecurityFaultFromKey("WSException.insufficientUserPrivileges");         
             }
             // The discovery and application schemas define separate VersionInfo types, so the
             // fields are copied one by one into the application type.
             com.lanretro.schemas.spc.spcdiscovery.datatypes.VersionInfo viDiscovery = RegistrationUtil.getVersionInternal() ;
             viApplication = new com.lanretro.schemas.spc.spcapplication.datatypes.VersionInfo();
             viApplication.setProductIdentifier(viDiscovery.getProductIdentifier());
             viApplication.setProductFriendlyName(viDiscovery.getProductFriendlyName());
             viApplication.setMinorVersionNumber(viDiscovery.getMinorVersionNumber());
             viApplication.setMajorversionNumber(viDiscovery.getMajorversionNumber());
             viApplication.setMaintenanceVersionNumber(viDiscovery.getMaintenanceVersionNumber());
             viApplication.setDescription(viDiscovery.getDescription());
             viApplication.setBuildVersionNumber(viDiscovery.getBuildVersionNumber());
             ServerLogger.webServiceLog(Level.FINE, "Exiting WebMethod: getVersionInfoSecure");
             try{
            	 // Only the three text fields are encoded, and only when the context allows
            	 // encoding. The version numbers are copied as they are.
            	 if (WebServiceUtil.isEncodingAllowed(context)){
            		 viApplication.setDescription(WebServiceUtil.encodeString(viApplication.getDescription()));
            		 viApplication.setProductFriendlyName(WebServiceUtil.encodeString(viApplication.getProductFriendlyName()));
            		 viApplication.setProductIdentifier(WebServiceUtil.encodeString(viApplication.getProductIdentifier()));
            	 }
             }catch(Exception e){
            	 // Any encoding error is wrapped in SpcFault, which the outer handler below
            	 // catches.
            	 throw new  SpcFault(e);
             }
             
        
        }catch(SpcFault f){
             ServerLogger.webServiceLog(f);
             // An SpcFault is logged and the method returns null instead of raising a fault.
             viApplication = null;
        }catch(InvalidCertificateFault f){
            ServerLogger.webServiceLog(f);
            throw f;
       }catch(InvalidSessionFault invalidSession){
            ServerLogger.webServiceLog(invalidSession);
       }catch (SecurityFault e) {
              e.printStackTrace();
        }finally{
         ServerLogger.webServiceLog(Level.FINE, "Application WebMethod: getVersionInfoSecure");
       }
        
        return viApplication;
         
    }
   
   /**
    * Publish the SPC Settings for String Encoding
    * @param spcProperties
    * @throws ServerBusyFault
    * @throws SecurityFault
    * @throws InvalidCertificateFault
    */
   public void publishSpcProperties(SpcProperties spcProperties) throws ServerBusyFault, SecurityFault, InvalidCertificateFault{
	   
	   // Both flags start false and are only ever set to true, so duplicate or repeated properties
	   // cannot turn encoding back off.
	   boolean isIASupportsEncodingAllowed=false,isSPCSupportsEncodingAllowed=false;
	   List<SpcProperty> lstSpcProperty;
	   JAXBElement<ArrayOfSpcProperty> properties = spcProperties.getProperties();
   	   // With no properties element the loop is skipped and both flags stay false.
   	   if(properties != null){	
   		lstSpcProperty = properties.getValue().getSpcProperty();
   		if(lstSpcProperty != null){
	   		for(SpcProperty prop : lstSpcProperty){
	   			// Entries with a missing name or value are ignored.
	   			if(prop != null && prop.getName() != null && prop.getValue() != null){
	   				// Matching is exact and case-sensitive on both name and value. For example,
	   				// SPCStringEncoding=URL sets the SPC flag, but a value of "url" does not.
	   				if(((String)prop.getName().getValue()).equals("SPCStringEncoding") && ((String)prop.getValue().getValue()).equals("URL")){
	   					isSPCSupportsEncodingAllowed = true;
	   				}
	   				if(((String)prop.getName().getValue()).equals("IAStringEncoding") && ((String)prop.getValue().getValue()).equals("URL")){
	   					isIASupportsEncodingAllowed=true;
	   				}
	   			}
	 
	   		}
   		}
   	}
   	//If both IA and SPC support URL Encoding, then enable
   	try{
   		// Encoding is published as enabled only when both SPCStringEncoding=URL and
   		// IAStringEncoding=URL were seen. With only the SPC one present, false is published. This
   		// call is made even when no properties arrived.
   		WebServiceUtil.publishSPCSettings(context,(isSPCSupportsEncodingAllowed && isIASupportsEncodingAllowed));  
   	}catch(SpcFault e){
        ServerLogger.webServiceLog(e);
        // Session errors and SpcFault are not declared here, so they are reported as a
        // SecurityFault with the same message.
        throw StatelessFeedsUtil.createSecurityFault(e.getMessage());
	}catch(InvalidSessionFault e){
        ServerLogger.webServiceLog(e);
        throw StatelessFeedsUtil.createSecurityFault(e.getMessage());
	 }catch(InvalidCertificateFault icf){
        ServerLogger.webServiceLog(icf);
        // A certificate fault is declared by this method and passes through unchanged.
        throw icf;
	 }
	   
	   
   }
    

}
