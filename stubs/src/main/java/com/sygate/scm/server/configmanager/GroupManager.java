// Stand-in for the management server's GroupManager: finds a client group in a group tree.
package com.sygate.scm.server.configmanager;

import com.sygate.scm.common.configobject.schema.SemClientGroup;
import com.sygate.scm.common.configobject.schema.SemClientGroupTree;
import com.sygate.scm.util.GUID;

public class GroupManager {
    public static SemClientGroup retrieveGroupById(SemClientGroupTree tree, String groupId) {
        return find(tree.getSemClientGroup(), new GUID(groupId));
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
}
