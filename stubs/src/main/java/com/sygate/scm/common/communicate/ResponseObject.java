// Stand-in for the management server's ResponseObject: reads a console reply
// (<Response ResponseCode="n" ErrorMessage="..."/>).
package com.sygate.scm.common.communicate;

import com.sygate.scm.server.configmanager.ConfigManager;

import java.io.ByteArrayOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ResponseObject {
    private final ResponseCode code;
    private final String errorMessage;
    private final Document document;

    public ResponseObject(Document document) {
        String value = document.getDocumentElement().getAttribute("ResponseCode");
        code = new ResponseCode(value.length() == 0 ? 0 : Integer.parseInt(value));
        errorMessage = document.getDocumentElement().getAttribute("ErrorMessage");
        this.document = document;
    }

    public boolean hasError() {
        return code.getReturnCode() != 0;
    }

    public ResponseCode getResponseCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The configuration object a handler put in the response, or null. */
    public Object getConfigObjectForElement() throws Exception {
        for (Node n = document.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Document copy = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                copy.appendChild(copy.importNode(n, true));
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                TransformerFactory.newInstance().newTransformer().transform(new DOMSource(copy), new StreamResult(out));
                return ConfigManager.readObject(out.toByteArray());
            }
        }
        return null;
    }
}
