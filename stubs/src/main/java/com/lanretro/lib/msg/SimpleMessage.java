// Stand-in for the module framework's message type (com.lanretro.lib, not available): a message over a field map.
package com.lanretro.lib.msg;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;

public class SimpleMessage implements Message {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Object> data;
    private final Map<String, Object> metadata;

    private SimpleMessage(Map<String, Object> data, Map<String, Object> metadata) {
        this.data = data;
        this.metadata = metadata;
    }

    public static Message message(Map<String, Object> data, Map<String, Object> metadata) {
        return new SimpleMessage(data, metadata);
    }

    /** JSON of data, indented by the given number of blanks. */
    public static String toString(int indent, Object data) {
        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonWriter(out);
        writer.setIndent(" ".repeat(indent));
        GSON.toJson(data, data.getClass(), writer);
        return out.toString();
    }

    @Override
    public Object get(String key) {
        return data.get(key);
    }

    @Override
    public Map<String, Object> toMap() {
        return data;
    }

    @Override
    public Map<String, Object> metadata() {
        return metadata;
    }

    @Override
    public Object decode() throws IOException {
        return data;
    }

    @Override
    public String toString() {
        return GSON.toJson(data);
    }
}
