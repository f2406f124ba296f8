// Stand-in for the management server's GroupManager: finds a client group in a group tree, and
// the agent policy (locations, group-level policies) of a group's policy.
package com.sygate.scm.server.configmanager;

import com.sygate.scm.common.configobject.schema.ObjReference;
import com.sygate.scm.common.configobject.schema.SemAgentPolicy;
import com.sygate.scm.common.configobject.schema.SemClientGroup;
import com.sygate.scm.common.configobject.schema.SemClientGroupTree;
import com.sygate.scm.common.configobject.schema.SemGroupPolicy;
import com.sygate.scm.server.util.ServerException;
import com.sygate.scm.util.GUID;

public class GroupManager {
    public static SemClientGroup retrieveGroupById(SemClientGroupTree tree, String groupId) {
        return find(tree.getSemClientGroup(), new GUID(groupId));
    }

    public static SemAgentPolicy getSemAgentPolicyFromGroup(SemGroupPolicy groupPolicy, GUID domainId)
            throws ServerException {
        ObjReference reference = groupPolicy.getObjReferenceByType("SemAgentPolicy");
        return reference == null ? null : (SemAgentPolicy) ConfigManager.getConfigManager().getTopLevelObject(
                new GUID(reference.getTargetId()), "SemAgentPolicy", domainId, null, true, true);
    }

    private static SemClientGroup find(SemClientGroup group, GUID id) {
        if (group == null || new GUID(group.getId()).equals(id)) {
            return group;
        }
        for (SemClientGroup child : group.getSemClientGroup()) {
            SemClientGroup found = find(child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The names of the group and its parent groups from the top, joined with backslashes. */
    public static String getGroupFullPath(SemClientGroup group) {
        String path = group.getName();
        for (Object o = group.getParent(); o instanceof SemClientGroup; o = ((SemClientGroup) o).getParent()) {
            path = ((SemClientGroup) o).getName() + "\\" + path;
        }
        return path;
    }
}
