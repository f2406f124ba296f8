// Stand-in for RSA BSAFE Crypto-J's JCE provider JsafeJCE (a commercial library that no registry
// serves): a java.security.Provider that installs with Security.addProvider and hands its message
// digests and signatures on to the JDK's own providers.
package com.rsa.jsafe.provider;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.Signature;
import java.util.List;

public final class JsafeJCE extends Provider {

    private static final String NAME = "JsafeJCE";

    public JsafeJCE() {
        super(NAME, "1.0", "Stand-in FIPS JCE provider (JDK implementations)");
        for (String digest : List.of("SHA-256", "SHA-384", "SHA-512")) {
            putService(new Delegate(this, "MessageDigest", digest, "SUN"));
        }
        for (String signature : List.of("SHA256withRSA", "SHA384withRSA", "SHA512withRSA")) {
            putService(new Delegate(this, "Signature", signature, "SunRsaSign"));
        }
    }

    /**
     * Checks that every installed JsafeJCE provider still holds only the services it registered
     * itself (none replaced through Properties.put).
     *
     * @param raise throw SecurityException on a failed check rather than return false
     * @return true when the installed providers are intact
     */
    public static boolean ensureSelfIntegrity(boolean raise) {
        for (Provider installed : Security.getProviders()) {
            if (NAME.equals(installed.getName())
                    && !installed.getServices().stream().allMatch(s -> s instanceof Delegate)) {
                if (raise) {
                    throw new SecurityException(NAME + " provider holds services it did not register");
                }
                return false;
            }
        }
        return true;
    }

    /** A service whose implementation is the JDK provider's, found by name at each use. */
    private static final class Delegate extends Service {

        private final String target;

        Delegate(Provider provider, String type, String algorithm, String target) {
            super(provider, type, algorithm, Delegate.class.getName(), null, null);
            this.target = target;
        }

        @Override
        public Object newInstance(Object constructorParameter) throws NoSuchAlgorithmException {
            try {
                return "Signature".equals(getType())
                        ? Signature.getInstance(getAlgorithm(), target)
                        : MessageDigest.getInstance(getAlgorithm(), target);
            } catch (java.security.NoSuchProviderException e) {
                throw new NoSuchAlgorithmException(e);
            }
        }
    }
}
