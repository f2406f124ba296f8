// Stand-in for the management server's TopLevelObject: a config object stored under its own id.
package com.sygate.scm.common.configobject;

public class TopLevelObject {
    String id;
    MetadataAttributes metadataAttributes;

    public String getId() {
        return id;
    }

    public MetadataAttributes getMetadataAttributes() {
        return metadataAttributes;
    }

    public String getObjectTypeName() {
        return getClass().getSimpleName();
    }
}
