package com.lanretro.crypto.selftest;

import java.security.cert.X509Certificate;

/**
 * An X.509 certificate FIPS complaince validator verifies if a signature
 * algorithm used to sign the certificate is a FIPS approved algorithm.
 *
 */
public class CertificateFIPSComplianceValidator {

	/**
	 * List of FIPS approved signing algorithms.
	 */
	public static final String[] FIPS_SIGNING_ALGORITHMS = {"SHA1withDSA",
															"SHA224withDSA",
															"SHA256withDSA",
															"SHA1withRSA",
															"SHA224withRSA",
															"SHA256withRSA",
															"SHA384withRSA",
															"SHA512withRSA"};

	/**
	 * Verifies if the given certificate was signed using a FIPS approved
	 * signing algorithm.
	 *
	 * @param cert The certificate to verify.
	 * @return true if the certificate uses a FIPS approved signing algorithm
	 * false otherwise.
	 */
	public boolean isFIPSCompliant(X509Certificate cert) {
		// Needs the exact name returned by getSigAlgName; a null certificate throws
		// NullPointerException.
		String signingAlgorithm = cert.getSigAlgName();
		for (String fipsAlgorithm : FIPS_SIGNING_ALGORITHMS) {
			// The match is exact and case-sensitive, so for example "sha256withRSA" or an alias
			// does not count.
			if (signingAlgorithm.equals(fipsAlgorithm)) {
				return true;
			}
		}

		return false;
	}
}
