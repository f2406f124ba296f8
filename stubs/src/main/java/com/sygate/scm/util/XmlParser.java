// Stand-in for the management server's XmlParser: reads an XML file into a DOM document.
package com.sygate.scm.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class XmlParser {
    private Document document;

    public void readXmlFile(String path) {
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + path + ": " + e.getMessage(), e);
        }
    }

    public Document getDocument() {
        return document;
    }
}
