/*
 * Exposes policy listing and group assignment as SOAP methods. Each list method passes the
 * injected context and one fixed PolicyTYPE constant to PolicyUtil.getPolicyList, so that constant
 * decides which policies are returned. assignPolicyToGroup and withdrawPolicyFromGroup log their
 * four arguments, then hand them with the context last to PolicyUtil.assignPolicy or removePolicy.
 * This class performs no checks of its own; the declared checked faults can only come from the
 * PolicyUtil calls.
 */
package com.lanretro.spc.ws;

import com.sygate.scm.server.util.ServerLogger;
import com.lanretro.spc.ws.policies.PolicyUtil;
import com.lanretro.spc.ws.policies.returns.PolicyList;
import com.lanretro.spc.ws.policies.returns.PolicyTYPE;
import com.lanretro.spc.ws.util.returns.BadArgumentFault;
import com.lanretro.spc.ws.util.returns.InsufficientAccessFault;
import com.lanretro.spc.ws.util.returns.InvalidSessionFault;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.util.logging.Level;

import javax.annotation.Resource;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

@WebService
public class PoliciesImpl {

    /**
     * The container injects this context, and it is passed to every PolicyUtil call.
     */
    @Resource
    WebServiceContext context;

    /**
     * The list methods differ only in the constant they pass. getAvPolicyList uses AV, and each
     * method below names its own type.
     */
    @WebMethod
    public PolicyList getAvPolicyList() 
            throws SpcFault, InsufficientAccessFault, InvalidSessionFault {
        return PolicyUtil.getPolicyList(context, PolicyTYPE.AV);
    }

    @WebMethod
    public PolicyList getFwPolicyList() 
            throws SpcFault, InsufficientAccessFault, InvalidSessionFault {
        return PolicyUtil.getPolicyList(context, PolicyTYPE.FW);
    }

    /**
     * getLuPolicySettingsList uses LU while getLuContentPolicyList uses LU_CONTENT. The two lists
     * are fetched separately and are not merged.
     */
    @WebMethod
    public PolicyList getLuPolicySettingsList() 
            throws SpcFault, InsufficientAccessFault, InvalidSessionFault {
        return PolicyUtil.getPolicyList(context, PolicyTYPE.LU);

    }

    @WebMethod
    public PolicyList getLuContentPolicyList() 
            throws SpcFault, InsufficientAccessFault, InvalidSessionFault {
        return PolicyUtil.getPolicyList(context, PolicyTYPE.LU_CONTENT);
    }

    @WebMethod
    public PolicyList getIpsPolicyList() 
            throws SpcFault, InsufficientAccessFault, InvalidSessionFault {
        return PolicyUtil.getPolicyList(context, PolicyTYPE.IPS);
    }
    
    /**
     * CUSTOMIPS is a separate constant from IPS, so custom IPS policies are listed by their own
     * call.
     */
    @WebMethod
    public PolicyList getCustomIpsPolicyList() 
            throws SpcFault, InsufficientAccessFault, InvalidSessionFault {
        return PolicyUtil.getPolicyList(context, PolicyTYPE.CUSTOMIPS);
    }

    @WebMethod
    public PolicyList getAppPolicyList() 
            throws SpcFault, InsufficientAccessFault, InvalidSessionFault {
        return PolicyUtil.getPolicyList(context, PolicyTYPE.APP);
    }

    @WebMethod
    public PolicyList getHiPolicyList() 
            throws SpcFault, InsufficientAccessFault, InvalidSessionFault {
        return PolicyUtil.getPolicyList(context, PolicyTYPE.HI);
    }

    @WebMethod
    public PolicyList getCePolicyList() 
            throws SpcFault, InsufficientAccessFault, InvalidSessionFault {
        return PolicyUtil.getPolicyList(context, PolicyTYPE.CE);

    }

    
    /**
     * Here the caller supplies policyType, unlike the list methods where it is fixed. A null type
     * is logged as "null" and still passed on.
     */
    @WebMethod
    public void assignPolicyToGroup(
            @WebParam(name = "policyGUID") String policyGUID,
            @WebParam(name = "groupGUID") String groupGUID,
            @WebParam(name = "locationGUID") String locationGUID,
            @WebParam(name = "policyType") PolicyTYPE policyType)
                    throws InvalidSessionFault, SpcFault, InsufficientAccessFault,
                    BadArgumentFault {
        ServerLogger.webServiceLog(Level.FINE, "Entering Policies WebMethod: assignPolicyToGroup");
        ServerLogger.webServiceLog(Level.FINE, "Parameters" + "\nPolicy GUID:"
                + policyGUID + "\nGroup GUID:" + groupGUID + "\nLocation GUID:" + 
                locationGUID + "\nPolicyType:" + policyType);
        
        // The context comes last in this call, while getPolicyList takes it first.
        PolicyUtil.assignPolicy(policyGUID, groupGUID, locationGUID, policyType, context);
    }

    @WebMethod
    public void withdrawPolicyFromGroup(
            @WebParam(name = "policyGUID") String policyGUID,
            @WebParam(name = "groupGUID") String groupGUID,
            @WebParam(name = "locationGUID") String locationGUID,
            @WebParam(name = "policyType") PolicyTYPE policyType) throws SpcFault,
                    InsufficientAccessFault, InvalidSessionFault, BadArgumentFault {
        ServerLogger.webServiceLog(Level.FINE, "Entering Policies WebMethod: withdrawPolicyFromGroup");
        ServerLogger.webServiceLog(Level.FINE, "Parameters" + "\nPolicy GUID:"
                + policyGUID + "\nGroup GUID:" + groupGUID + "\nLocation GUID:" + 
                locationGUID + "\nPolicyType:" + policyType);
        
        // removePolicy takes the same argument order as assignPolicy. The same four values that
        // assigned a policy can therefore be used to withdraw it.
        PolicyUtil.removePolicy(policyGUID, groupGUID, locationGUID, policyType, context);
    }
}
