package com.lanretro.crypto;

import com.rsa.jsafe.crypto.CryptoJ;
import com.rsa.jsafe.crypto.JSAFE_InvalidUseException;
import com.rsa.jsafe.provider.JsafeJCE;
import com.lanretro.crypto.selftest.CertificateFIPSComplianceValidator;
import com.lanretro.crypto.selftest.CodebaseJarFinder;
import com.lanretro.crypto.selftest.SignedJarVerifier;

import java.io.IOException;
import java.security.Provider;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * In-memory FIPS Mode Manager.
 *
 * <p>
 * Must be used before accessing the FIPS JsafeJCE Provider and before using any
 * crypto components of this module.
 * </p>
 *
 */
public class FIPSModeManager {

	/**
	 * Crypto logger.
	 */
    private static final Logger logger = Logger.getLogger(FIPSModeManager.class.getName());

    /**
     * Flag indicating if products is in FIPS mode.
     */
    private static boolean isInFIPSMode = false;

    /**
     * Default FIPS JCE Provider operating mode.
     */
    public static final int DEFAULT_FIPS_MODE = 2;

    /**
     * Starts FIPS JCE operation. Loads and initializes the FIPS JCE
     * Provider, Verifies the integrity of the FIPS JCE Provider and runs the
     * FIPS JCE Provider self tests.
     * <p>
     * Operations using the FIPS JCE Provider must not be performed until after
     * this method complete successfully.
     * </p>
     *
     * @param trustedCert trusted certificate to use to verify the integrity of the crypto provider module
     * @throws Throwable fatal problem in loading the FIPS JCE Provider.
     */
    public static void startFIPSMode(X509Certificate trustedCert) throws Throwable {
        // Delegates with DEFAULT_FIPS_MODE, which is 2.
        startFIPSMode(trustedCert, DEFAULT_FIPS_MODE);
    }

    /**
     * Starts FIPS JCE operation in the given FIPS mode. Loads and initializes the FIPS JCE
     * Provider, Verifies the integrity of the FIPS JCE Provider and runs the
     * FIPS JCE Provider self tests.
     * <p>
     * Operations using the FIPS JCE Provider must not be performed until after
     * this method completes successfully.
     * </p>
     *
     * @param trustedCert trusted certificate to use to verify the integrity of the crypto provider module
     * @param fipsMode FIPS JCE Provider Operating mode
     * @throws Throwable fatal problem in loading the FIPS JCE Provider.
     */
    public static void startFIPSMode(X509Certificate trustedCert, int fipsMode) throws Throwable {
        try {
            // The order matters: the provider must be installed before its mode is set, the self
            // tests run in the role set here, and the integrity check comes last so that
            // isInFIPSMode is set only after every step has passed.
            checkProviderConfigured();
            initializeProvider(fipsMode);
            runSelfTests();
            integrityCheck(trustedCert);
            isInFIPSMode = true;
            logger.info("System running in FIPS 140 mode");
        } catch (Throwable t) {
        	// Any failure, including an Error, removes the provider, so it is never left installed
        	// and usable in an unverified state; the original throwable is then rethrown
        	// unchanged.
        	disableProvider();
        	isInFIPSMode = false;
            logger.log(Level.SEVERE,"FIPS initialization failed, FIPS cryptographic services disabled", t);
            throw t;
        }
    }

    /**
     * Checks if the in-memory security provider is in FIPS mode.
     * @return true, if the security provider is in FIPS mode; false otherwise
     */
    public static boolean isInFIPSMode() {
        // This stays false until startFIPSMode has run every check; a later failed start sets it
        // back to false.
        return isInFIPSMode;
    }

    /**
     * Verifies runtime environment components integrity.
     *
     * @param trustedCert trusted certificate to use to verify the integrity of the crypto provider module
     * @throws IOException if the codebase jar cannot be read
     */
    public static void integrityCheck(X509Certificate trustedCert) throws IOException {
        logger.info("Starting FIPS integrity check");
        
        // The CryptoJ and JsafeJCE library checks run first, and the check of this module's own
        // jar runs after them.
        CryptoJ.checkIntegrity();
        logger.info("CryptoJ integrity check complete");

        JsafeJCE.ensureSelfIntegrity(true);
        logger.info("JsafeJCE integrity check complete");

        checkIntegrity(trustedCert);
        logger.info("Exemplar module integrity check complete");
        logger.info("Completed FIPS integrity check");
    }

    /**
     * Verifies the integrity of the crypto provider module.
     * <ul>
     *   <li> Verify the trusted certificate uses an approved FIPS signing algorithm
     *   <li> Verify the jar in the codebase of the FIPSModeManager is signed by the trusted certificate
     * </ul>
     *
     * @param trustedCert trusted certificate to use to verify the integrity of the crypto provider module
     * @exception SecurityException if trusted certificate does not meet FIPS 140-2 compliance, a tamper with the crypto provider module is detected
     * @exception IOException if a tamper with the crypto provider module is detected
     */
    private static void checkIntegrity(X509Certificate trustedCert) throws IOException {
    	// A null certificate skips the signature and jar checks, so only the library checks run.
    	if (trustedCert != null) {
    		CertificateFIPSComplianceValidator fipsValidator = new CertificateFIPSComplianceValidator();
    		if (!fipsValidator.isFIPSCompliant(trustedCert)) {
    			throw new SecurityException("Certificate uses a non-FIPS approved signing algorithm: " + trustedCert.getSigAlgName());
    		}
    		
    		final CodebaseJarFinder jarFinder = new CodebaseJarFinder();
    		// The jar checked is the one that holds FIPSModeManager, found from the class's own
    		// code source.
    		final SignedJarVerifier verifier = new SignedJarVerifier(jarFinder.getCodebaseJar(FIPSModeManager.class));
    		verifier.verify(trustedCert);
    	}
    }

    /**
     * Verify the FIPS JCE provider is configured
     */
    private static void checkProviderConfigured() {
        // Throws rather than returning false, so startFIPSMode goes into its failure path and
        // removes any provider.
        if (!isProviderConfigured()) {
             throw new SecurityException("FIPS JCE Provider not present");
        }
    }

    /**
     * Indicate whether the FIPS JCE provider is configured.
     *
     * @return true if the provider is configured; false otherwise.
     */
    public static boolean isProviderConfigured() {
        return getFIPSProvider() != null;
    }

    /**
     * Finds the installed provider with the same name and version as JsafeJCE.
     *
     * @return the installed FIPS JCE provider, or null if none is installed
     */
    public static Provider getFIPSProvider() {
    	// A new JsafeJCE is created only to read its name and version; the match needs both, so a
    	// provider with the same name but a different version is treated as absent.
    	JsafeJCE jcaProvider = new JsafeJCE();

        for (Provider providers : Security.getProviders()) {
            // The versions are compared with ==, so they must be exactly equal.
            if (providers.getName().equals(jcaProvider.getName()) && providers.getVersion() == jcaProvider.getVersion()) {
                    return providers;
            }
        }

        return null;
    }


    /**
     * Checks the given mode and initializes the FIPS JCE Provider.
     *
     * @param fipsMode FIPS JCE Provider Operating mode
     */
    public static void initializeProvider(int fipsMode) throws JSAFE_InvalidUseException {
        // Only modes 0 and 2 are accepted, and each test appears twice. Even so, setMode is always
        // given 2, whatever was passed in.
        if (fipsMode != 0 &&
            fipsMode != 0 &&
            fipsMode != 2 &&
            fipsMode != 2) {
             throw new SecurityException("FIPS was initialized with a non-FIPS mode: " + fipsMode);
        }

        CryptoJ.setRole(11);
        CryptoJ.setMode(2);
        // Throws when CryptoJ does not report itself as FIPS 140 compliant after setMode.
        if (!CryptoJ.isFIPS140Compliant()) {
            throw new SecurityException("FIPS JCE Provider is not in FIPS compliant mode");
        }
    }

    /**
     * Runs the FIPS JCE Provider self tests.
     */
    public static void runSelfTests() throws JSAFE_InvalidUseException {
        logger.info("Running FIPS Self Tests");
        // The self tests run under role 10. Role 11 is set again afterwards, which is only reached
        // if the tests do not throw.
        CryptoJ.setRole(10);

        CryptoJ.runSelfTests();

        // restore the role set by initializeProvider
        CryptoJ.setRole(11);
        logger.info("Completed FIPS Self Tests");
    }

    /**
     * Removes the FIPS JCE provider from the security provider list.
     */
    public static void disableProvider() {
        Provider provider = getFIPSProvider();
        if (provider != null) {
            // Removes by name, so every installed provider with that name goes, not only the
            // matched one.
            Security.removeProvider(provider.getName());
        }
    }
}
