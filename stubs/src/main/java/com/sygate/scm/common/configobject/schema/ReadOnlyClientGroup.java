// Stand-in for the management server's configuration object ReadOnlyClientGroup (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import java.util.Vector;

public class ReadOnlyClientGroup {
    Vector<GroupId> groupId = new Vector<GroupId>();

    public Vector<GroupId> getGroupId() {
        return groupId;
    }

    public int getGroupIdCount() {
        return groupId.size();
    }

    public void addGroupId(GroupId id) {
        groupId.add(id);
    }
}
