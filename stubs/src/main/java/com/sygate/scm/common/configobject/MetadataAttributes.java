// Stand-in for the management server's MetadataAttributes: checksum and owner of a config object.
package com.sygate.scm.common.configobject;

import com.sygate.scm.util.GUID;

public class MetadataAttributes {
    String checksum;
    String owner;

    public String getChecksum() {
        return checksum;
    }

    public GUID getOwner() {
        return owner == null ? null : new GUID(owner);
    }

    public void setOwner(GUID value) {
        owner = value.getStringRepresentation();
    }
}
