package com.lanretro.integration.crypto;

import com.lanretro.crypto.FIPSModeManager;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

/**
 * Turns on FIPS mode only when the system property asks for it, using the code signing certificate
 * embedded in the jar.
 */
public class CryptographyInitializer {

    /**
     * This (java property) string MUST be set to "true" to enable FIPS mode.
     */
    public static final String FIPS_MODE_PROPERTY = "com.lanretro.crypto.fips140mode";

    // Constants used to load the package code signing certificate from the JAR file.
    private static final String CODESIGNING_KEYSTORE_RESOURCE = "/symantec-codesigning.jks";
    private static final String CODESIGNING_KEYSTORE_PASSWORD = "<keystore-password>";
    private static final String CODESIGNING_CERTIFICATE_ALIAS = "symantec-codesigning";

    /**
     * Initialize the cryptographic subsystem in FIPS mode.
     *
     * Initialize the cryptography library used by this package in FIPS mode -- if the system is
     * configured to run cryptography in FIPS mode.
     *
     * If this method is called, it should be called before any other call into the cryptographic subsystem
     * occurs.
     *
     * Configuring the system to run in FIPS mode is done via a java property: FIPS_MODE_PROPERTY. This
     * property MUST HAVE BEEN set to "true" within the java system properties.
     *
     * If FIPS mode is not configured, nothing is done.
     *
     * If FIPS mode is configured, the cryptographic subsystem will be initialized in FIPS mode from the
     * signing certificate embedded within the jar.
     *
     * If any error occurs setting up the FIPS mode, a SecurityException will be thrown.
     */
    public static void initializeCryptography() {

    	// Delegates with a fixed mode value of 2.
    	initializeCryptography(2);
    }

    /**
	 * Initialize the cryptographic subsystem in FIPS mode.
	 *
	 * Initialize the cryptography library used by this package in FIPS mode -- if the system is configured
	 * to run cryptography in FIPS mode.
	 *
	 * If this method is called, it should be called before any other call into the cryptographic subsystem
	 * occurs.
	 *
	 * Configuring the system to run in FIPS mode is done via a java property: FIPS_MODE_PROPERTY. This property
	 * MUST HAVE BEEN set to "true" within the java system properties.
	 *
	 * If FIPS mode is not configured, nothing is done.
	 *
	 * If FIPS mode is configured, the cryptographic subsystem will be initialized in FIPS mode from the signing
	 * certificate embedded within the jar.
	 *
	 * If any error occurs setting up the FIPS mode, a SecurityException will be thrown.
	 */
	public static void initializeCryptography(int fipsMode) {

		// When the property is absent or not "true", nothing is loaded and no exception is thrown.
		if (fips140ModeConfigured()) {

			try {

				// The cast fails if the stored entry is not an X.509 certificate; that failure is
				// caught below.
				X509Certificate cert = (X509Certificate) getCodesigningCertificate();

				FIPSModeManager.startFIPSMode(cert, fipsMode);
			}

			catch (Throwable e) {

				throw new SecurityException("Could not initialize Cryptography in FIPS mode.", e);
			}
		}
	}

    public static boolean fips140ModeConfigured() {

        // The default of "false" covers an unset property.
        String propVal = System.getProperty(FIPS_MODE_PROPERTY, "false");

        // The comparison ignores case, so "TRUE" also enables FIPS mode; any other value disables
        // it.
        return propVal.equalsIgnoreCase("true");
    }

    /**
     * Opens the bundled keystore on every call, so each initialization reads the resource again.
     */
    private static Certificate getCodesigningCertificate()
            throws Exception {

        CertificateLoader certLoader = new CertificateLoader(
                CryptographyInitializer.class.getClassLoader(),
                CODESIGNING_KEYSTORE_RESOURCE,
                CODESIGNING_KEYSTORE_PASSWORD);

        return certLoader.getCertificate(CODESIGNING_CERTIFICATE_ALIAS);
    }
}
