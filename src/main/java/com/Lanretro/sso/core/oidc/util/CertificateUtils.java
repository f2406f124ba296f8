package com.lanretro.sso.core.oidc.util;

import com.lanretro.sso.core.StringUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

public class CertificateUtils {

    /**
     * Return the private key entry stored under the signing alias in the given Key Store File
     * @param keyStoreLocation path of the key store file
     * @param keyStoreType key store type
     * @param cryptoProvider provider name, empty or "none" for the default provider
     * @param storePass key store password
     * @param signingAlias alias of the private key entry
     * @param keyPass password of the private key entry
     * @return the private key entry
     * @throws Exception if the key store or the entry cannot be loaded
     */
    public static KeyStore.PrivateKeyEntry getPrivateKeyEntry(String keyStoreLocation,String keyStoreType, String cryptoProvider,  String storePass, String signingAlias, String keyPass) throws Exception {
        KeyStore keyStore = loadKeyStore(keyStoreLocation, keyStoreType, storePass, signingAlias, cryptoProvider);

        // keyPass must be non-null; a missing alias makes getEntry return null, and the cast
        // passes that null back to the caller.
        KeyStore.PasswordProtection pwd = new KeyStore.PasswordProtection(keyPass.toCharArray());
        // The cast throws ClassCastException when the alias holds a certificate or secret-key
        // entry.
        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(signingAlias, pwd);
        return privateKeyEntry;
    }

    private static KeyStore loadKeyStore(String keyStoreLocation, String keyStoreType, String storePass, String keyStoreAlias, String cryptoProvider) throws Exception {
        // An empty path or the literal "none" means no key store is configured, so loading stops
        // before any file access.
        if (StringUtils.isEmpty(keyStoreLocation) || keyStoreLocation.equalsIgnoreCase("none")) {
            throw new KeyStoreException("No path to keyStoreLocation");
        }

        KeyStore keyStore = null;
        FileInputStream in = null;

        try {
            // An empty provider or "none" selects the JVM default provider for the key store type.
            if (StringUtils.isEmpty(cryptoProvider) || cryptoProvider.equalsIgnoreCase("none")) {
                keyStore = KeyStore.getInstance(keyStoreType);
            }
            else {
                keyStore = KeyStore.getInstance(keyStoreType, cryptoProvider);
            }
            if (keyStore == null) {
                throw new KeyStoreException("Failed to create a keystore");
            }

            in = new FileInputStream(keyStoreLocation);
            // storePass must be non-null; a wrong password surfaces as an IOException, which this
            // catch does not wrap and which propagates unchanged.
            keyStore.load(in, storePass.toCharArray());
        }
        catch (IllegalArgumentException | NoSuchProviderException | NoSuchAlgorithmException | CertificateException ex) {
            throw new KeyStoreException(ex);
        }
        finally {
            // The close runs whether or not loading fails; a failure while closing is ignored so
            // that it cannot hide the load result.
            try {
                if (in != null) {
                    in.close();
                }
            }
            catch (IOException ex) {}
        }

        return keyStore;
    }
}
