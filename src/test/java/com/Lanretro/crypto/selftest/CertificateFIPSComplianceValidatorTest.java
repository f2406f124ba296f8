package com.lanretro.crypto.selftest;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanretro.crypto.TestSigning;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CertificateFIPSComplianceValidatorTest {

    @Test
    void approvesListedSignatureAlgorithmsOnly(@TempDir Path dir) throws Exception {
        CertificateFIPSComplianceValidator validator = new CertificateFIPSComplianceValidator();
        // SHA256withRSA
        assertTrue(validator.isFIPSCompliant(TestSigning.certificate(TestSigning.testSigner())));
        // SHA256withECDSA is not on the list
        assertFalse(validator.isFIPSCompliant(TestSigning.certificate(TestSigning.otherSigner(dir))));
    }
}
