/*
 * Loads a JKS keystore from a classpath resource when constructed and then returns certificates
 * from it by alias.
 */
package com.lanretro.integration.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

public class CertificateLoader {

    private final KeyStore keystore;


    public CertificateLoader(ClassLoader classLoader, String resourcePath, String keystorePassword)
            throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {

        // A missing resource gives a null stream, which load turns into a new empty keystore, so
        // every later lookup returns null.
        InputStream keystoreStream = getClass().getResourceAsStream(resourcePath);

        keystore = KeyStore.getInstance("JKS");
        keystore.load(keystoreStream, keystorePassword.toCharArray());
    }

	public Certificate getCertificate(String alias)
			throws NoSuchAlgorithmException, CertificateException, IOException, KeyStoreException {

		// Returns null when no entry has this alias.
		return keystore.getCertificate(alias);
	}
}
