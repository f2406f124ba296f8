package com.lanretro.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rsa.jsafe.provider.JsafeJCE;
import java.io.IOException;
import java.nio.file.Path;
import java.security.Security;
import java.security.cert.X509Certificate;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * FIPSModeManager's state is static, so each test must leave the provider removed.
 */
class FIPSModeManagerTest {

    @AfterEach
    void removeProvider() {
        // removeProvider does nothing when the provider is absent, so this cleanup also suits the
        // test that never adds it.
        Security.removeProvider(new JsafeJCE().getName());
    }

    @Test
    void refusesWithoutTheProviderInstalled() {
        SecurityException e = assertThrows(SecurityException.class, () -> FIPSModeManager.startFIPSMode(null));
        assertEquals("FIPS JCE Provider not present", e.getMessage());
        assertFalse(FIPSModeManager.isInFIPSMode());
    }

    @Test
    void aRefusedStartTurnsFipsModeOffAndRemovesTheProvider(@TempDir Path dir) throws Throwable {
        Security.addProvider(new JsafeJCE());
        FIPSModeManager.startFIPSMode(null);
        assertTrue(FIPSModeManager.isInFIPSMode());

        // A refused start turns FIPS mode off and removes the provider, so the provider is added
        // again before each later attempt.
        SecurityException mode = assertThrows(SecurityException.class, () -> FIPSModeManager.startFIPSMode(null, 1));
        assertEquals("FIPS was initialized with a non-FIPS mode: 1", mode.getMessage());
        assertFalse(FIPSModeManager.isInFIPSMode());
        assertFalse(FIPSModeManager.isProviderConfigured());

        Security.addProvider(new JsafeJCE());
        // The EC certificate signs with SHA256withECDSA, which the manager refuses by algorithm.
        X509Certificate ecCert = TestSigning.certificate(TestSigning.otherSigner(dir));
        SecurityException alg = assertThrows(SecurityException.class, () -> FIPSModeManager.startFIPSMode(ecCert));
        assertEquals("Certificate uses a non-FIPS approved signing algorithm: SHA256withECDSA", alg.getMessage());
        assertFalse(FIPSModeManager.isProviderConfigured());

        // Approved certificate, but FIPSModeManager is loaded from target/classes, not a signed jar.
        Security.addProvider(new JsafeJCE());
        X509Certificate rsaCert = TestSigning.certificate(TestSigning.testSigner());
        assertThrows(IOException.class, () -> FIPSModeManager.startFIPSMode(rsaCert));
        assertFalse(FIPSModeManager.isInFIPSMode());
        assertFalse(FIPSModeManager.isProviderConfigured());
    }
}
