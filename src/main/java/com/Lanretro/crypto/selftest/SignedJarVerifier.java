package com.lanretro.crypto.selftest;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Signed Jar Verifier verifies all entries in a jar file are signed and
 * were signed by the trusted certificate.
 *
 */
public class SignedJarVerifier {

	/**
	 * The jar file to be verified.
	 */
	private final JarFile jar;

	/**
	 * Constructs the signed jar verifier.
	 *
	 * @param jar The jar to be verified.
	 */
	public SignedJarVerifier(JarFile jar) {
		this.jar = jar;
	}

	/**
	 * Verifies every non-directory entry outside META-INF is signed by the
	 * trusted certificate.
	 *
	 * @param trustedCert the certificate the entries must be signed with
	 */
	public void verify(Certificate trustedCert) throws SecurityException, IOException {
		// A jar with no manifest cannot carry signatures, so it is rejected before any entry is
		// read.
		if (jar.getManifest() == null) {
			throw new SecurityException("No manifest, jar is not signed");
		}

		final Enumeration<JarEntry> entries = jar.entries();
		while (entries.hasMoreElements()) {
			final JarEntry je = entries.nextElement();
			// Each entry has to be read in full before validateSigner, because getCertificates
			// only returns signers once the whole entry has been read.
			if (shouldVerify(je)) {
				validateSignature(je);
				validateSigner(je, trustedCert);
			}
		}
	}

	private void validateSignature(final JarEntry je) throws SecurityException, IOException {
		// A tampered entry makes the read throw SecurityException, which is passed on to the
		// caller.
		try (final InputStream jarIn = jar.getInputStream(je)) {
			final byte[] buf = new byte[8192];
			int n;
			// reading the whole entry makes JarFile check its signature
			while ((n = jarIn.read(buf)) != -1) {
			}
		}
	}

	private void validateSigner(final JarEntry je, Certificate trustedCert) throws SecurityException {
		// A null result means the entry is unsigned; an empty array falls through to the exception
		// after the loop.
		if (je.getCertificates() == null) {
			throw new SecurityException("Jar is not signed.");
		}
		final Certificate[] certs = je.getCertificates();
		for (Certificate cert : certs) {
			// Any one signer that equals the trusted certificate is enough; other signers are
			// allowed.
			if (trustedCert.equals(cert)) {
				return;
			}
		}
		throw new SecurityException ("Jar entry " + je.getName() + " not signed by trusted certificate.");
	}

	private boolean shouldVerify(final JarEntry je) {
		// The signature files in META-INF are themselves unsigned, so they are skipped. The name
		// test is a prefix match, so it also skips entries such as "META-INFX".
		if (je.isDirectory() || je.getName().startsWith("META-INF")) {
			return false;
		}
		return true;
	}
}
