package com.lanretro.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import java.util.zip.ZipFile;
import jdk.security.jarsigner.JarSigner;

/**
 * Signers and jars for the FIPS start-up tests: the project's test code-signing key store (test data,
 * not a product key) and a throw-away EC signer made with the JDK's keytool.
 */
public final class TestSigning {

    public static final String KEYSTORE = "/symantec-codesigning.jks";
    public static final String PASSWORD = "<keystore-password>";
    public static final String ALIAS = "symantec-codesigning";

    private TestSigning() {
    }

    /** The RSA signer (SHA256withRSA certificate) of the test key store. */
    public static KeyStore.PrivateKeyEntry testSigner() throws Exception {
        KeyStore store = KeyStore.getInstance("JKS");
        // The leading slash resolves the store from the class-path root, not from this package.
        try (InputStream in = TestSigning.class.getResourceAsStream(KEYSTORE)) {
            store.load(in, PASSWORD.toCharArray());
        }
        // The cast fails if the alias does not hold a private key entry.
        return (KeyStore.PrivateKeyEntry) store.getEntry(ALIAS, new KeyStore.PasswordProtection(PASSWORD.toCharArray()));
    }

    /** Another signer: a new EC key with a SHA256withECDSA certificate, not a FIPS-listed algorithm. */
    public static KeyStore.PrivateKeyEntry otherSigner(Path dir) throws Exception {
        Path file = dir.resolve("other.p12");
        // keytool is taken from the running JDK's java.home. The store is throw-away, lives in the
        // temp directory, and is valid for 2 days.
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "other", "-keyalg", "EC", "-groupname", "secp256r1",
                "-dname", "CN=Other test signer", "-validity", "2", "-storetype", "PKCS12",
                "-storepass", "changeit", "-keystore", file.toString())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // A non-zero exit stops here, before the missing or partial store is loaded.
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) {
            store.load(in, "changeit".toCharArray());
        }
        return (KeyStore.PrivateKeyEntry) store.getEntry("other", new KeyStore.PasswordProtection("changeit".toCharArray()));
    }

    public static X509Certificate certificate(KeyStore.PrivateKeyEntry signer) {
        return (X509Certificate) signer.getCertificate();
    }

    /** Writes a jar with a manifest holding the files under the roots whose relative paths start with a prefix. */
    public static Path jar(Path file, List<Path> roots, String... prefixes) throws IOException {
        // The manifest is written as the first entry of the jar.
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(file), new Manifest())) {
            for (Path root : roots) {
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path path : files.filter(Files::isRegularFile).toList()) {
                        // Jar entry names use '/' on every platform, and the prefixes are matched
                        // against that form.
                        String name = root.relativize(path).toString().replace('\\', '/');
                        // With no prefixes, anyMatch is false, so the jar holds only the manifest.
                        if (Arrays.stream(prefixes).anyMatch(name::startsWith)) {
                            // The same relative name under two roots makes putNextEntry throw a
                            // ZipException.
                            out.putNextEntry(new JarEntry(name));
                            Files.copy(path, out);
                        }
                    }
                }
            }
        }
        return file;
    }

    /** Writes a signed copy of the jar beside it. */
    public static Path sign(Path jar, KeyStore.PrivateKeyEntry signer, String signedName) throws Exception {
        Path signed = jar.resolveSibling(signedName);
        JarSigner jarSigner = new JarSigner.Builder(signer.getPrivateKey(),
                CertificateFactory.getInstance("X.509").generateCertPath(List.of(signer.getCertificateChain()))).build();
        // The source jar is only read. An existing file with the signed name is overwritten.
        try (ZipFile in = new ZipFile(jar.toFile()); OutputStream out = Files.newOutputStream(signed)) {
            jarSigner.sign(in, out);
        }
        return signed;
    }

    /** The directory a class was loaded from (target/classes or target/test-classes). */
    public static Path classesOf(Class<?> clazz) throws URISyntaxException {
        // This is a directory when classes come from the build output and a jar file otherwise.
        return Path.of(clazz.getProtectionDomain().getCodeSource().getLocation().toURI());
    }
}
