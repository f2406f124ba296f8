package com.lanretro.crypto.selftest;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.jar.JarFile;

/**
 * Simple jar finder. Finds the jar containing the specified class if it's
 * code is located in a jar.
 *
 */
public class CodebaseJarFinder {

	/**
	 * Gets the jar that contains the class referenced by the given class
	 * reference.
	 *
	 * @param clazz the class to locate in a jar
	 * @return jar that contains the class code
	 * @throws IOException if an error occurs getting the jar
	 */
	public JarFile getCodebaseJar(Class<?> clazz) throws IOException {
		// A class loaded from a directory still gets a jar: URL here, and opening it then fails
		// with IOException. getCodeSource can be null for bootstrap classes.
		URL codeUrl = clazz.getProtectionDomain().getCodeSource().getLocation();
		if (!codeUrl.getProtocol().equalsIgnoreCase("jar")) {
			// Turns a file location into a jar URL, for example file:/a/b.jar becomes
			// jar:file:/a/b.jar!/.
			codeUrl = new URL("jar:" + codeUrl.toString() + "!/");
		}

		JarURLConnection jarConnection = (JarURLConnection)codeUrl.openConnection();
		return jarConnection.getJarFile();
	}
}
