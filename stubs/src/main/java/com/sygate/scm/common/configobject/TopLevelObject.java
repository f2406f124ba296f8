// Stand-in for the management server's TopLevelObject: a config object stored under its own id.
package com.sygate.scm.common.configobject;

public class TopLevelObject extends AbstractSchema {
    String id;
    MetadataAttributes metadataAttributes;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        id = value;
    }

    public MetadataAttributes getMetadataAttributes() {
        return metadataAttributes;
    }

    public void setMetadataAttributes(MetadataAttributes value) {
        metadataAttributes = value;
    }

    public String getObjectTypeName() {
        return getClass().getSimpleName();
    }
}
