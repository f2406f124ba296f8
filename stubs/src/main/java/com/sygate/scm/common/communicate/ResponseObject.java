// Stand-in for the management server's ResponseObject: reads a console reply
// (<Response ResponseCode="n" ErrorMessage="..."/>), and the list of name/value pairs a handler
// writes under it (<SchemaContainer><NameValuePair Name="..." Value="..."/>...</SchemaContainer>).
package com.sygate.scm.common.communicate;

import com.sygate.scm.common.configobject.SchemaContainer;
import com.sygate.scm.common.configobject.rpc.NameValuePair;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ResponseObject {
    private final Document document;
    private final ResponseCode code;
    private final String errorMessage;

    public ResponseObject(Document document) {
        this.document = document;
        String value = document.getDocumentElement().getAttribute("ResponseCode");
        code = new ResponseCode(value.length() == 0 ? 0 : Integer.parseInt(value));
        errorMessage = document.getDocumentElement().getAttribute("ErrorMessage");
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

    /** The SchemaContainer under the reply's root, or null when there is none. */
    public Object getConfigObjectForElement() {
        NodeList containers = document.getDocumentElement().getElementsByTagName("SchemaContainer");
        if (containers.getLength() == 0) {
            return null;
        }
        SchemaContainer container = new SchemaContainer();
        NodeList pairs = ((Element) containers.item(0)).getElementsByTagName("NameValuePair");
        for (int i = 0; i < pairs.getLength(); i++) {
            Element pair = (Element) pairs.item(i);
            container.getChildren().add(new NameValuePair(pair.getAttribute("Name"), pair.getAttribute("Value")));
        }
        return container;
    }
}
