package com.lanretro.integration.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanretro.crypto.FIPSModeManager;
import com.lanretro.crypto.TestSigning;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.security.Provider;
import java.security.Security;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CryptographyInitializerTest {

    @AfterEach
    void reset() {
        // The property is process-wide; clearing it stops later tests from starting in FIPS mode.
        System.clearProperty(CryptographyInitializer.FIPS_MODE_PROPERTY);
    }

    /** The FIPS start-up classes, the Crypto-J stand-in and the test key store in one jar. */
    private static Path startupJar(Path dir) throws Exception {
        return TestSigning.jar(dir.resolve("startup.jar"),
                List.of(TestSigning.classesOf(FIPSModeManager.class), TestSigning.classesOf(CryptographyInitializerTest.class)),
                "com/lanretro/crypto/", "com/lanretro/integration/crypto/", "com/rsa/", TestSigning.KEYSTORE.substring(1));
    }

    /** Runs CryptographyInitializer.initializeCryptography() as loaded from the jar; answers isInFIPSMode(). */
    private static boolean initializeFrom(Path jar) throws Throwable {
        // The platform loader as parent means these classes load from the jar rather than from the
        // test classpath, so the jar's signatures are what gets checked.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, ClassLoader.getPlatformClassLoader())) {
            // The provider comes from the same loader as the initializer, and the finally block
            // removes it so no later test sees it registered.
            Security.addProvider((Provider) loader.loadClass("com.rsa.jsafe.provider.JsafeJCE").getConstructor().newInstance());
            try {
                loader.loadClass(CryptographyInitializer.class.getName()).getMethod("initializeCryptography").invoke(null);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so callers and assertThrows see the initializer's
                // own exception.
                throw e.getCause();
            }
            // Static state is per class loader, so the jar's copy of FIPSModeManager is asked, not
            // the test classpath's copy.
            return (Boolean) loader.loadClass(FIPSModeManager.class.getName()).getMethod("isInFIPSMode").invoke(null);
        } finally {
            Security.removeProvider("JsafeJCE");
        }
    }

    @Test
    void startsFipsModeFromAJarSignedWithTheCodeSigningCertificate(@TempDir Path dir) throws Throwable {
        // Upper case is enough to ask for FIPS mode.
        System.setProperty(CryptographyInitializer.FIPS_MODE_PROPERTY, "TRUE");
        assertTrue(initializeFrom(TestSigning.sign(startupJar(dir), TestSigning.testSigner(), "signed.jar")));
    }

    @Test
    void refusesAJarSignedByAnotherCertificateAndDoesNothingWhenNotAsked(@TempDir Path dir) throws Throwable {
        Path otherSigned = TestSigning.sign(startupJar(dir), TestSigning.otherSigner(dir), "other.jar");
        // With the property unset, a jar signed by the wrong certificate starts without error but
        // outside FIPS mode.
        assertFalse(initializeFrom(otherSigned));

        System.setProperty(CryptographyInitializer.FIPS_MODE_PROPERTY, "true");
        // Once FIPS mode is asked for, the same jar is refused, and the signing failure is kept as
        // the cause.
        Throwable e = assertThrows(SecurityException.class, () -> initializeFrom(otherSigned));
        assertEquals("Could not initialize Cryptography in FIPS mode.", e.getMessage());
        assertInstanceOf(SecurityException.class, e.getCause());
        assertTrue(e.getCause().getMessage().endsWith("not signed by trusted certificate."));
    }
}
