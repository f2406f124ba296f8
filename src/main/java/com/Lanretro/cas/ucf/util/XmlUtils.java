package com.lanretro.cas.ucf.util;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * XML helpers.
 */
public final class XmlUtils {

    private XmlUtils() {
    }

    public static Document parseXML(File file) throws SAXException, IOException {
        try {
            // A new factory on each call, with default settings: not namespace-aware and not
            // validating.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        } catch (ParserConfigurationException e) {
            // A parser configuration failure is a setup problem rather than bad input, so it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
