package com.lanretro.sso.core.oidc;

import java.security.SecureRandom;
import java.util.Base64;

/**
 * Generates unguessable identifiers: the prefix of the subclass followed by 32 random bytes in
 * URL-safe Base64, so an identifier can go in a query string as it is.
 */
public abstract class IdentifierGenerator {

    /**
     * One SecureRandom is shared by all generators. SecureRandom can be used from several threads.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String prefix;

    protected IdentifierGenerator(String prefix) {
        this.prefix = prefix;
    }

    public String generate() {
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        // 32 bytes are 256 bits, which take 43 Base64 characters without padding, so an identifier
        // is the prefix plus 43 characters.
        return prefix + Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
