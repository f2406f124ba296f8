// Stand-in for the management server's Utility: the password encryption between the web services
// and the console servlet (AES-GCM with a key made for this process), and Base64 decoding.
package com.sygate.scm.util;

import com.sygate.scm.common.configobject.rpc.RpcData;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class Utility {
    private static final SecretKey KEY;
    private static final SecureRandom RANDOM = new SecureRandom();

    static {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            KEY = generator.generateKey();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static String encryptLatest(char[] text) throws Exception {
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, KEY, new GCMParameterSpec(128, iv));
        ByteBuffer plain = StandardCharsets.UTF_8.encode(CharBuffer.wrap(text));
        byte[] bytes = new byte[plain.remaining()];
        plain.get(bytes);
        byte[] sealed = cipher.doFinal(bytes);
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(12 + sealed.length).put(iv).put(sealed).array());
    }

    /** Opens what encryptLatest sealed; used by the console login handler. */
    public static String decryptLatest(String text) throws Exception {
        byte[] all = Base64.getDecoder().decode(text);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, KEY, new GCMParameterSpec(128, all, 0, 12));
        return new String(cipher.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
    }

    /** Quotes in a value that goes into SQL text are doubled. */
    public static String escapeSqlString(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public static void addSqlParameterToRpcData(RpcData rpc, String name, String value) {
        rpc.put(name, value);
    }

    /** A certificate's content as the configuration holds it, in Base64. */
    public static byte[] toByteArray(String content) {
        return Base64Util.decode(content);
    }

    /** SHA-256 of the bytes, in hex: the form of the administrators' password hashes. */
    public static String calculateHash(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static String getLongDateTimeString(long time, Locale locale) {
        return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG,
                locale == null ? Locale.getDefault() : locale).format(new Date(time));
    }
}
