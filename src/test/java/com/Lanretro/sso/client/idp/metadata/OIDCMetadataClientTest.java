package com.lanretro.sso.client.idp.metadata;

import com.lanretro.sso.TestProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class OIDCMetadataClientTest {

    /**
     * The provider must publish token and authorize endpoints directly under its issuer and sign
     * with RS256 under key id k1.
     */
    private static void assertProviderMetadata(IdpMetadata metadata) {
        String issuer = TestProvider.PROVIDER.getIssuer();
        assertEquals(issuer, metadata.getIssuer());
        assertEquals(URI.create(issuer + "/token"), metadata.getTokenEndpointURI());
        assertEquals(URI.create(issuer + "/authorize"), metadata.getSingleSignOnServiceURI());
        assertEquals(List.of("RS256"), metadata.getSigningAlgoSupported());
        assertNotNull(metadata.getSigningKey("k1"));
    }

    @Test
    void readsMetadataAndKeysFromFiles(@TempDir Path dir) throws Exception {
        Path discovery = dir.resolve("openid-configuration.json");
        Path jwks = dir.resolve("jwks.json");
        // The live provider documents are copied to files so the file constructor reads the same
        // content as the URL one.
        try (InputStream in = new URI(TestProvider.PROVIDER.getDiscoveryUrl()).toURL().openStream()) {
            Files.copy(in, discovery);
        }
        try (InputStream in = new URI(TestProvider.PROVIDER.getIssuer() + "/jwks").toURL().openStream()) {
            Files.copy(in, jwks);
        }
        assertProviderMetadata(new OIDCMetadataClient(discovery.toString(), jwks.toString()).retrieveMetadata());

        // A key set with no keys is refused with FileNotFoundException, as a missing discovery
        // file is.
        Files.writeString(jwks, "{\"keys\":[]}");
        assertThrows(FileNotFoundException.class, () -> new OIDCMetadataClient(discovery.toString(), jwks.toString()));
        assertThrows(FileNotFoundException.class,
            () -> new OIDCMetadataClient(dir.resolve("missing.json").toString(), jwks.toString()));
    }
}
