package com.lanretro.crypto.selftest;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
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
    static KeyStore.PrivateKeyEntry otherSigner;
    static Path unsigned;

    @BeforeAll
    static void jars() throws Exception {
        testSigner = TestSigning.testSigner();
        otherSigner = TestSigning.otherSigner(dir);
        Path content = Files.createDirectories(dir.resolve("content/a"));
        Files.writeString(content.resolve("b.txt"), "payload");
        unsigned = TestSigning.jar(dir.resolve("unsigned.jar"), List.of(dir.resolve("content")), "a/");
    }

    @Test
    void acceptsAJarSignedByTheTrustedCertificate() throws Exception {
        try (JarFile jar = new JarFile(TestSigning.sign(unsigned, testSigner, "test-signed.jar").toFile())) {
            assertDoesNotThrow(() -> new SignedJarVerifier(jar).verify(TestSigning.certificate(testSigner)));
        }
    }

    @Test
    void refusesOtherSignersUnsignedJarsAndJarsWithoutManifest() throws Exception {
        X509Certificate trusted = TestSigning.certificate(testSigner);
        try (JarFile jar = new JarFile(TestSigning.sign(unsigned, otherSigner, "other-signed.jar").toFile())) {
            SecurityException e = assertThrows(SecurityException.class, () -> new SignedJarVerifier(jar).verify(trusted));
            assertEquals("Jar entry a/b.txt not signed by trusted certificate.", e.getMessage());
        }
        try (JarFile jar = new JarFile(unsigned.toFile())) {
            SecurityException e = assertThrows(SecurityException.class, () -> new SignedJarVerifier(jar).verify(trusted));
            assertEquals("Jar is not signed.", e.getMessage());
        }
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
