/*
 * Enriches incoming messages by translating the raw "orig_data" text into a field map, merging in
 * the message's own fields and adding SES information. init must run before any message is
 * consumed, because it builds the translator and SES processor from the working group XML in the
 * working directory. Failed messages are logged and dropped, while interrupts still propagate.
 * Null and blank values are removed before the result is passed on with the original metadata.
 */
package com.lanretro.collector;

import com.lanretro.cas.ucf.util.XmlUtils;
import com.lanretro.collector.sesprocessor.SESProcessor;
import com.lanretro.collector.translator.Translator;
import com.lanretro.lib.app.TransformerModule;
import com.lanretro.lib.msg.Message;
import com.lanretro.lib.msg.Settings;
import com.lanretro.lib.msg.SimpleMessage;
import com.lanretro.lib.queue.Sink;
import com.lanretro.lib.queue.Source;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class EpmpCollector extends TransformerModule<Message, Message> {
    private static final Logger logger = LoggerFactory.getLogger(EpmpCollector.class);
    private static final String DefaultConfigFile = "workinggroup0.xml";
    private static final String KEY_DIRECTORY = "directory";

    private final File workingDirectory;

    private Translator translator;

    private SESProcessor sesProcessor;    

    public EpmpCollector(Settings conf, Source<Message> source, Sink<Message> sink) {
        super(conf, source, sink);
        // Defaults to the process's current directory when no "directory" setting is given.
        workingDirectory = new File(conf.getString(KEY_DIRECTORY, "."));
    }

    @Override
    public void init() throws Exception {
        super.init();
        String logCategory = logger.getName();
        translator = new Translator(workingDirectory);
        translator.setLog(LoggerFactory.getLogger(logCategory + ".translator"));
        sesProcessor = new SESProcessor(workingDirectory);
        sesProcessor.setLog(LoggerFactory.getLogger(logCategory + ".sesProcessor"));
        Element workingGroup = getCollectorConfig();
        // Only the first "translator" and first "ses-processor" elements of the document root are
        // used.
        translator.init((Element)workingGroup.getElementsByTagName("translator").item(0));
        sesProcessor.init((Element)workingGroup.getElementsByTagName("ses-processor").item(0));
    }

    protected void consume(Message msg) throws InterruptedException {
        try {
            process(msg);
        } catch (InterruptedException e) {
            throw e;
        } catch (Exception e) {
            logger.warn("Unable to process: {}", msg, e);
        }
    }
    
    private Element getCollectorConfig() throws SAXException, IOException {
        File configFile = new File(workingDirectory, DefaultConfigFile);
        Document config = XmlUtils.parseXML(configFile);
        return config.getDocumentElement();
    }

    private void process(Message message) throws InterruptedException {
        String raw = (String) message.get("orig_data");
        if (logger.isTraceEnabled()) {
            logger.trace("Processing event: {}", message);
        }
        // A message without raw data still passes through, starting from an empty map that
        // receives only the message's own fields.
        Map<String, Object> data = (raw == null) ? new HashMap<String,Object>() : translator.translate(raw);
        if (data == null) {
            logger.debug("The translator returned null");
        } else {
            // Translated fields win: message fields are added only under keys the translator did
            // not fill.
            for (Map.Entry<String, Object> entry : message.toMap().entrySet())
                data.putIfAbsent(entry.getKey(), entry.getValue());
            if (logger.isTraceEnabled()) {
                logger.trace("Collector translated message: {}", data);
            }
            sesProcessor.addSES(data);
            cleanup(data);
            if (logger.isTraceEnabled()) {
                logger.trace("Collector added ses info: {}", data);
            }
            put(SimpleMessage.message(data, message.metadata()));
        }
    }
    
    /**
     * Removes null values and strings that trim to empty, to "\"\"" or to "null". Removal goes
     * through the iterator, which is the safe way to delete entries while iterating.
     */
    private static void cleanup(Map<String, Object> map) {
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> ent = it.next();
            Object value = ent.getValue();
            if (value == null) {
                it.remove();
            } else if (value instanceof String) {
                String s = ((String)value).trim();
                if (s.isEmpty() || s.equals("\"\"") || s.equals("null"))
                    it.remove();
            }
        }
        // The device_time defaults to the moment of collection, in epoch milliseconds, also when
        // its value was removed above.
        map.putIfAbsent("device_time", System.currentTimeMillis());
    }
}
