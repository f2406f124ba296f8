package com.lanretro.sso;

import openid.provider.StandInOpenIdProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * One stand-in provider for all sso tests: JwtValidatorImpl keeps trusted issuers in a static map,
 * first registration winning, so a second provider on a reused port would meet a stale key.
 */
public final class TestProvider {

    public static final String CLIENT_ID = "client1";
    public static final String CLIENT_SECRET = "secret1";
    public static final String REDIRECT = "https://rp.example.test/app/callback";
    public static final StandInOpenIdProvider PROVIDER = start();

    private TestProvider() {
    }

    private static StandInOpenIdProvider start() {
        try {
            // address and verified_loa_level are given as JSON text inside string claim values.
            return new StandInOpenIdProvider(CLIENT_ID, CLIENT_SECRET, "guid-alice", Map.of(
                "name", "alice", "email", "alice@example.test", "given_name", "Alice", "family_name", "Example",
                "address", "{\"street_address\":\"1 Main St\",\"locality\":\"Springfield\",\"country\":\"US\"}",
                "verified_loa_level", "[\"Loa2\"]"));
        } catch (Exception e) {
            // Thrown from a static initializer, this reaches the first user of the class as an
            // ExceptionInInitializerError.
            throw new IllegalStateException(e);
        }
    }

    /** The host's filter settings for the client the provider knows. */
    public static HashMap<String, String> settings() {
        // A fresh map on every call, so a test can change its copy without affecting other tests.
        HashMap<String, String> settings = new HashMap<>();
        settings.put("issuer", REDIRECT);
        settings.put("destination", PROVIDER.getIssuer());
        settings.put("errorUrl", "https://rp.example.test/app/error");
        settings.put("metadataUrl", PROVIDER.getDiscoveryUrl());
        settings.put("clientId", CLIENT_ID);
        settings.put("clientSecret", CLIENT_SECRET);
        settings.put("scope", "openid profile");
        settings.put("debug", "true");
        return settings;
    }
}
