// Stand-in for RSA BSAFE Crypto-J's CryptoJ (a commercial FIPS 140 library that no registry serves):
// only the members FIPSModeManager calls. Its answers come from checks it makes: known-answer tests
// through the JDK's own providers, and the role and mode it was set to.
package com.rsa.jsafe.crypto;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoJ {

    /** Role that may run the self-tests. */
    static final int OFFICER_ROLE = 10;
    /** Role for ordinary use. */
    static final int USER_ROLE = 11;

    private static int role = -1;
    private static int mode = -1;
    private static boolean selfTestsPassed;

    private CryptoJ() {
    }

    public static synchronized void setRole(int newRole) throws JSAFE_InvalidUseException {
        if (newRole != OFFICER_ROLE && newRole != USER_ROLE) {
            throw new JSAFE_InvalidUseException("Unknown role: " + newRole);
        }
        role = newRole;
    }

    /** Sets the operating mode; entering it runs the known-answer tests (power-up self-tests). */
    public static synchronized void setMode(int newMode) {
        mode = newMode;
        selfTestsPassed = knownAnswerTestsPass();
    }

    /** True when the mode set is a FIPS 140 mode (0 or 2) and the last self-tests passed. */
    public static synchronized boolean isFIPS140Compliant() {
        return (mode == 0 || mode == 2) && selfTestsPassed;
    }

    public static synchronized void runSelfTests() throws JSAFE_InvalidUseException {
        if (role != OFFICER_ROLE) {
            throw new JSAFE_InvalidUseException("Self-tests need role " + OFFICER_ROLE + ", role is " + role);
        }
        selfTestsPassed = knownAnswerTestsPass();
        if (!selfTestsPassed) {
            throw new SecurityException("Known-answer self-tests failed");
        }
    }

    /**
     * When these classes come from a jar, reads each of its entries in full so that java.util.jar
     * checks every signed one; a tampered entry throws SecurityException.
     */
    public static void checkIntegrity() {
        URL location = CryptoJ.class.getProtectionDomain().getCodeSource().getLocation();
        if (!location.getPath().endsWith(".jar")) {
            return;
        }
        try (JarFile jar = new JarFile(new File(location.toURI()), true)) {
            byte[] buf = new byte[8192];
            for (JarEntry entry : jar.stream().toList()) {
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buf) != -1) {
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new SecurityException("Cannot read the library jar " + location, e);
        }
    }

    /** SHA-256 (FIPS 180 "abc"), HMAC-SHA-256 (RFC 4231 case 2) and AES-128 (FIPS 197 C.1) vectors. */
    static boolean knownAnswerTestsPass() {
        try {
            HexFormat hex = HexFormat.of();
            byte[] digest = MessageDigest.getInstance("SHA-256", "SUN").digest("abc".getBytes("US-ASCII"));
            Mac mac = Mac.getInstance("HmacSHA256", "SunJCE");
            mac.init(new SecretKeySpec("Jefe".getBytes("US-ASCII"), "HmacSHA256"));
            byte[] tag = mac.doFinal("what do ya want for nothing?".getBytes("US-ASCII"));
            Cipher aes = Cipher.getInstance("AES/ECB/NoPadding", "SunJCE");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex.parseHex("000102030405060708090a0b0c0d0e0f"), "AES"));
            byte[] block = aes.doFinal(hex.parseHex("00112233445566778899aabbccddeeff"));
            return Arrays.equals(digest, hex.parseHex("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad"))
                    && Arrays.equals(tag, hex.parseHex("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843"))
                    && Arrays.equals(block, hex.parseHex("69c4e0d86a7b0430d8cdb78070b4c55a"));
        } catch (Exception e) {
            return false;
        }
    }
}
