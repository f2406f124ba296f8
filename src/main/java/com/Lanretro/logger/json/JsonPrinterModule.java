/*
 * Prints each message's JSON to standard output, followed by a line break. It reuses the parent's
 * encoding but empties init and terminated, so no work folder or file is opened or closed.
 */
package com.lanretro.logger.json;

import com.lanretro.lib.msg.Message;
import com.lanretro.lib.msg.Settings;
import com.lanretro.lib.queue.Source;

import java.io.IOException;

@Deprecated
public class JsonPrinterModule extends JsonWriterModule {

    public JsonPrinterModule(Settings config, Source<Message> source) {
        super(config, source);
    }

    @Override
    public void init() throws Exception {
        // std error/out does not necessarily need initializing
    }

    @Override
    public void terminated() {
        // ignore file close
    }

    @Override
    void write(Message message) throws IOException {
        // Uses the same pretty or compact encoding as the file writer, so console lines match the
        // file lines.
        System.out.write(toBytes(message));
        System.out.println();
    }

}
