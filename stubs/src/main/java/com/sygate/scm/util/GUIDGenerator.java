// Stand-in for the management server's GUIDGenerator: new random ids in the 32-hex-digit form.
package com.sygate.scm.util;

import java.util.UUID;

public class GUIDGenerator {
    private static final GUIDGenerator INSTANCE = new GUIDGenerator();

    public static GUIDGenerator getInstance() {
        return INSTANCE;
    }

    public String getGUIDString() {
        return new GUID(UUID.randomUUID().toString()).getStringRepresentation();
    }
}
