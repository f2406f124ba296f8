// Stand-in for the management server's GetPolicyAppliedCountHandler (ActionType
// GetPolicyAppliedCount): for each policy id in the list "GUID", counts the places of the caller's
// domain that apply it: the applied policies of each location, and the group-level custom IPS and
// LiveUpdate content selections, of every group that has its own policy. The counts go under the
// Response root as a SchemaContainer of NameValuePair (Name = policy id, Value = count).
package com.sygate.scm.server.consolemanager.requesthandler;

import com.sygate.scm.common.configobject.schema.Inheritance;
import com.sygate.scm.common.configobject.schema.LocationArray;
import com.sygate.scm.common.configobject.schema.ObjReference;
import com.sygate.scm.common.configobject.schema.ObjReferenceArray;
import com.sygate.scm.common.configobject.schema.SemAgentPolicy;
import com.sygate.scm.common.configobject.schema.SemClientGroup;
import com.sygate.scm.common.configobject.schema.SemDomain;
import com.sygate.scm.common.configobject.schema.SemGroupPolicy;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.configmanager.GroupManager;
import com.sygate.scm.server.consolemanager.WsConsoleSession;
import com.sygate.scm.server.servlet.RequestData;
import com.sygate.scm.util.ErrorMsg;
import com.sygate.scm.util.GUID;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetPolicyAppliedCountHandler extends Handler {

    @Override
    protected int handle(RequestData request, WsConsoleSession session, Document response) throws Exception {
        String[] ids = request.getValues("GUID");
        if (ids == null) {
            return ErrorMsg.BAD_REQUEST;
        }
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (String id : ids) {
            counts.put(id, 0);
        }
        ConfigManager config = ConfigManager.getConfigManager();
        GUID domainId = session.getAdminCredential().getDomainID();
        SemDomain domain = config.getSemDomainObject(domainId);
        GUID treeId = new GUID(domain.getObjReference().getTargetId());
        count(config, config.getSemClientGroupTreeObject(treeId, domainId).getSemClientGroup(), domainId, counts);
        Element container = response.createElement("SchemaContainer");
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            Element pair = response.createElement("NameValuePair");
            pair.setAttribute("Name", count.getKey());
            pair.setAttribute("Value", count.getValue().toString());
            container.appendChild(pair);
        }
        response.getDocumentElement().appendChild(container);
        return ErrorMsg.SUCCESS;
    }

    private static void count(ConfigManager config, SemClientGroup group, GUID domainId, Map<String, Integer> counts)
            throws Exception {
        SemGroupPolicy groupPolicy = group.getObjReference() == null ? null
                : (SemGroupPolicy) config.getTopLevelObject(new GUID(group.getObjReference().getTargetId()),
                        "SemGroupPolicy", domainId, null, true, true);
        if (groupPolicy != null && !Inheritance.USE_PARENT.equals(groupPolicy.getInheritance().getMode())) {
            SemAgentPolicy agentPolicy = GroupManager.getSemAgentPolicyFromGroup(groupPolicy, domainId);
            if (agentPolicy.getOptLuContentSelection() != null) {
                count(agentPolicy.getOptLuContentSelection().getObjReference(), counts);
            }
            count(agentPolicy.getOptIDS(), counts);
            LocationArray locations = agentPolicy.getAutoLocation().getLocationArray();
            for (int i = 0; i < locations.getLocationCount(); i++) {
                GUID configId = new GUID(locations.getLocation(i).getObjReference().getTargetId());
                count(config.getSemLocationConfigObject(configId, domainId).getOptAppliedPolicyArray(), counts);
            }
        }
        for (SemClientGroup child : group.getSemClientGroup()) {
            count(config, child, domainId, counts);
        }
    }

    private static void count(ObjReferenceArray references, Map<String, Integer> counts) {
        for (int i = 0; references != null && i < references.getObjReferenceCount(); i++) {
            count(references.getObjReference(i), counts);
        }
    }

    private static void count(ObjReference reference, Map<String, Integer> counts) {
        if (reference != null) {
            counts.computeIfPresent(reference.getTargetId(), (id, n) -> n + 1);
        }
    }
}
