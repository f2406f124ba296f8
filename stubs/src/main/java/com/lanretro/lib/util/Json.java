// Stand-in for the module framework's JSON utility (com.lanretro.lib, not available), on gson.
package com.lanretro.lib.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class Json {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** Compact JSON of data, UTF-8 encoded. */
    public static byte[] toBytes(Object data) throws IOException {
        return GSON.toJson(data).getBytes(StandardCharsets.UTF_8);
    }
}
