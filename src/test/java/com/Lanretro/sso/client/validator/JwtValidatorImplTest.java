package com.lanretro.sso.client.validator;

import com.lanretro.sso.TestProvider;
import com.lanretro.sso.client.idp.metadata.OIDCMetadataClient;
import com.lanretro.sso.core.oidc.util.TokenValidatorResponse;
import com.nimbusds.jwt.JWTClaimsSet;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Date;

import static com.lanretro.sso.core.oidc.util.TokenValidatorResponse.Result.*;
import static org.junit.jupiter.api.Assertions.*;

class JwtValidatorImplTest {

    private static final JwtValidatorImpl VALIDATOR = new JwtValidatorImpl();

    @BeforeAll
    static void trustTheProvider() throws Exception {
        VALIDATOR.addKnownIdpMetadata(
            new OIDCMetadataClient(TestProvider.PROVIDER.getDiscoveryUrl(), 3600).retrieveMetadata());
    }

    private static String token(String issuer, String subject, long issuedSecondsAgo) throws Exception {
        // Times are in milliseconds: issuedSecondsAgo × 1000; the token expires 600,000 ms (10
        // minutes) after issue, and auth_time is in epoch seconds.
        Date issued = new Date(System.currentTimeMillis() - issuedSecondsAgo * 1000);
        return TestProvider.PROVIDER.sign(new JWTClaimsSet.Builder().issuer(issuer).subject(subject)
            .issueTime(issued).notBeforeTime(issued).expirationTime(new Date(issued.getTime() + 600_000))
            .claim("auth_time", issued.getTime() / 1000).claim("email", subject + "@example.test").build());
    }

    private static TokenValidatorResponse.Result validate(String jwt) {
        return VALIDATOR.validate(jwt, JwtValidatorOption.DEFAULT_OPTIONS).getResult();
    }

    @Test
    void forgedForeignOrExpiredTokensFail() throws Exception {
        String issuer = TestProvider.PROVIDER.getIssuer();
        String[] bob = token(issuer, "bob", 0).split("\\.");
        String[] eve = token(issuer, "eve", 0).split("\\.");
        // Bob's header and signature around Eve's claims: the signature no longer matches the
        // content.
        assertEquals(SignatureMismatch, validate(bob[0] + "." + eve[1] + "." + bob[2]));
        // Signed with the provider's own key but naming another issuer, so the issuer is checked
        // apart from the signature.
        assertEquals(IssuerNotTrusted, validate(token("http://127.0.0.1:9/other", "bob", 0)));
        // Issued 3600 s ago, so it expired 3000 s (50 minutes) ago.
        assertEquals(InvalidValidity, validate(token(issuer, "bob", 3600)));
        // A malformed token yields a ParseError result rather than an exception.
        assertEquals(ParseError, validate("not.a.jwt"));
    }
}
