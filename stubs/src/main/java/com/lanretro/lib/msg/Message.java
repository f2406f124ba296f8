// Stand-in for the module framework's message (com.lanretro.lib, not available): named fields plus metadata.
package com.lanretro.lib.msg;

import java.io.IOException;
import java.util.Map;

public interface Message {
    Object get(String key);

    Map<String, Object> toMap();

    Map<String, Object> metadata();

    /** The message's data, as JSON writers encode it. */
    Object decode() throws IOException;
}
