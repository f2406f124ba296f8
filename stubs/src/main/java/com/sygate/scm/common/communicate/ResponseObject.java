// Stand-in for the management server's ResponseObject: reads a console reply
// (<Response ResponseCode="n" ErrorMessage="..."/>), and the configuration object a handler writes
// under it: a list of name/value pairs (<SchemaContainer><NameValuePair Name="..." Value="..."/>...
// </SchemaContainer>) or an object in the seed file's form.
package com.sygate.scm.common.communicate;

import com.sygate.scm.common.configobject.SchemaContainer;
import com.sygate.scm.common.configobject.rpc.NameValuePair;
import com.sygate.scm.server.configmanager.ConfigManager;

import java.io.ByteArrayOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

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
    public Object getConfigObjectForElement() {
        for (Node n = document.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals("SchemaContainer")) {
                SchemaContainer container = new SchemaContainer();
                NodeList pairs = ((Element) n).getElementsByTagName("NameValuePair");
                for (int i = 0; i < pairs.getLength(); i++) {
                    Element pair = (Element) pairs.item(i);
                    container.getChildren().add(new NameValuePair(pair.getAttribute("Name"), pair.getAttribute("Value")));
                }
                return container;
            } else if (n instanceof Element) {
                try {
                    Document copy = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                    copy.appendChild(copy.importNode(n, true));
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(copy), new StreamResult(out));
                    return ConfigManager.readObject(out.toByteArray());
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot read the reply's " + n.getNodeName(), e);
                }
            }
        }
        return null;
    }
}
