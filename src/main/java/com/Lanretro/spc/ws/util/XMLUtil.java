/*
 * Serializes a DOM Document to text through the DOM Load and Save API obtained from the registry,
 * returning the StringWriter it filled.
 */
package com.lanretro.spc.ws.util;

import com.sygate.scm.server.util.ServerLogger;

import java.io.StringWriter;

import org.w3c.dom.Document;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSException;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSSerializer;

public class XMLUtil {

	public static StringWriter serialize(Document doc) {
		
		StringWriter writer = new StringWriter();

		try {
			DOMImplementationRegistry DIR = DOMImplementationRegistry
					.newInstance();
			// If no implementation supports the LS feature, the null result fails on
			// createLSOutput with a NullPointerException that none of the catches handle.
			DOMImplementationLS DOMLS = (DOMImplementationLS) DIR.getDOMImplementation("LS");
			
			// initialize output
			LSOutput Output = DOMLS.createLSOutput();
			Output.setCharacterStream(writer);
			
			// initialize serializer
			LSSerializer lsSerializer = DOMLS.createLSSerializer();
			lsSerializer.write(doc, Output);

		} catch (ClassNotFoundException e) {
			ServerLogger.webServiceLog(e);
		} catch (InstantiationException e) {
			ServerLogger.webServiceLog(e);
		} catch (IllegalAccessException e) {
			ServerLogger.webServiceLog(e);
		} catch (ClassCastException e) {
			ServerLogger.webServiceLog(e);
		} catch (LSException e) {
			ServerLogger.webServiceLog(e);
		}
		
		
		// Failures caught above are only logged, so the returned writer may be empty or only
		// partly written.
		return writer;
	}

}
