// Stand-in for the management server's GUIDGenerator: new 32-hex-digit identifiers.
package com.sygate.scm.util;

import java.util.UUID;

public class GUIDGenerator {
    public String getGUIDString() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
