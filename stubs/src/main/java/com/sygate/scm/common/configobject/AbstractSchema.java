// Stand-in for the management server's AbstractSchema, the root of the configuration objects:
// an object is written as XML in the seed file's form (each attribute or child element one of its
// fields, an element text the field "content") and read back by ConfigManager.
package com.sygate.scm.common.configobject;

import com.sygate.scm.server.configmanager.ConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AbstractSchema {

    /** The object that holds this one; an object held in another (a group in its parent) answers it. */
    public Object getParent() {
        return null;
    }

    public static AbstractSchema readXML(byte[] bytes) throws Exception {
        return (AbstractSchema) ConfigManager.readObject(bytes);
    }

    public byte[] getBytes() throws IOException {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            document.appendChild(toElement(document, getClass().getSimpleName(), this));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
            return out.toByteArray();
        } catch (Exception e) {
            throw new IOException("Cannot write " + getClass().getSimpleName(), e);
        }
    }

    /** Writes the fields of an object as the element of the given name. */
    public static Element toElement(Document document, String name, Object object) throws IllegalAccessException {
        Element element = document.createElement(name);
        for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.getName().equals("parent")) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(object);
                String child = Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1);
                if (value == null) {
                    continue;
                } else if (value instanceof Collection) {
                    for (Object item : (Collection<?>) value) {
                        element.appendChild(toElement(document, child, item));
                    }
                } else if (field.getName().equals("content")) {
                    element.setTextContent(value.toString());
                } else if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                    element.setAttribute(field.getName(), value.toString());
                } else {
                    element.appendChild(toElement(document, child, value));
                }
            }
        }
        return element;
    }
}
