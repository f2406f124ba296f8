package com.lanretro.crypto.selftest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanretro.crypto.TestSigning;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SignedJarVerifierTest {

    @TempDir
    static Path dir;

    static KeyStore.PrivateKeyEntry testSigner;
    static Path unsigned;

    @BeforeAll
    static void jars() throws Exception {
        testSigner = TestSigning.testSigner();
        Path content = Files.createDirectories(dir.resolve("content/a"));
        Files.writeString(content.resolve("b.txt"), "payload");
        // Built once and never signed, so any refusal of it is about the missing signature.
        unsigned = TestSigning.jar(dir.resolve("unsigned.jar"), List.of(dir.resolve("content")), "a/");
    }

    @Test
    void refusesUnsignedJarsAndJarsWithoutManifest() throws Exception {
        X509Certificate trusted = TestSigning.certificate(testSigner);
        try (JarFile jar = new JarFile(unsigned.toFile())) {
            // The expected certificate is the test signer's own, so the refusal comes from the jar
            // having no signature at all, not from a certificate mismatch.
            SecurityException e = assertThrows(SecurityException.class, () -> new SignedJarVerifier(jar).verify(trusted));
            assertEquals("Jar is not signed.", e.getMessage());
        }
        // Written with ZipOutputStream rather than as a jar, so there is no META-INF/MANIFEST.MF
        // and the missing manifest must be reported before the signature check.
        Path plainZip = dir.resolve("plain.jar");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(plainZip))) {
            out.putNextEntry(new ZipEntry("a/b.txt"));
        }
        try (JarFile jar = new JarFile(plainZip.toFile())) {
            SecurityException e = assertThrows(SecurityException.class, () -> new SignedJarVerifier(jar).verify(trusted));
            assertTrue(e.getMessage().startsWith("No manifest"));
        }
    }
}
