package com.lanretro.sso.client.handler;

import com.lanretro.sso.TestProvider;
import com.lanretro.sso.client.IdentityResponseType;
import com.lanretro.sso.client.OIDCDebugInfo;
import com.lanretro.sso.client.SsoIdentity;
import com.lanretro.sso.client.builder.MessageBuilderException;
import com.lanretro.sso.client.builder.OidcAuthenticationRequestBuilder;
import com.lanretro.sso.client.config.OIDCClientConfiguration;
import com.lanretro.sso.client.config.OIDCClientConfigurationLoader;
import com.lanretro.sso.client.idp.metadata.IdpMetadata;
import com.lanretro.sso.client.util.MetadataLoader;
import com.lanretro.sso.client.validator.JwtValidator;
import com.lanretro.sso.client.validator.JwtValidatorOption;
import com.lanretro.sso.core.auth.VerificationType;
import com.lanretro.sso.core.oidc.OIDCException;
import com.lanretro.sso.core.oidc.util.TokenValidatorResponse;
import org.junit.jupiter.api.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static com.lanretro.sso.client.handler.ProtocolHandlerResponse.Action.*;
import static org.junit.jupiter.api.Assertions.*;

class OidcProtocolHandlerTest {

    private static OIDCClientConfiguration load(HashMap<String, String> settings) throws MessageBuilderException {
        OIDCClientConfigurationLoader loader = new OIDCClientConfigurationLoader();
        loader.initialize(settings);
        return loader.loadClientConfiguration();
    }

    /** What the browser does: takes the request to the provider and comes back with its redirect. */
    private static String signIn(OIDCClientConfiguration conf, Map<String, String> params) throws Exception {
        URI authorize = MetadataLoader.getAuthenticationMetadata(MetadataLoader.getMetadataClients(conf))
            .getSingleSignOnServiceURI();
        // Values are joined without further encoding, so they must already be form-encoded, as the
        // builder's output is.
        String query = params.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
            .collect(Collectors.joining("&"));
        HttpResponse<Void> reply = HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(URI.create(authorize + "?" + query)).build(), HttpResponse.BodyHandlers.discarding());
        assertEquals(302, reply.statusCode());
        return reply.headers().firstValue("Location").orElseThrow();
    }

    @Test
    void protectedPageSignsInThroughTheProviderAndGivesTheIdentity() throws Exception {
        OIDCClientConfiguration conf = load(TestProvider.settings());
        OidcProtocolHandler handler = new OidcProtocolHandler(conf);

        // An unauthenticated request to a protected page, with no body and no identity, asks for
        // an authentication request and debug output.
        ProtocolHandlerResponse first = handler.onRequest("https://rp.example.test/app/page", null, null, true,
            handler.getDebugInfo(), conf.getBindingType());
        assertEquals(List.of(SESSION_CREATE_AUTHN_REQUEST, SESSION_DEBUG), first.getAction());

        // The cast comes after setForceAuthn because setState is only on the OIDC builder; the
        // fixed state lets the callback be matched.
        Map<String, String> params = ((OidcAuthenticationRequestBuilder) handler.createAuthenticationRequestBuilder()
            .setNonce("n-1").setLoa(VerificationType.Loa2).setForceAuthn(true)).setState("st-1").build();
        // The builder gives values already form-encoded: ":" and "/" as %3A and %2F, spaces as
        // "+".
        assertEquals("https%3A%2F%2Frp.example.test%2Fapp%2Fcallback", params.get("redirect_uri"));
        assertEquals("openid+profile", params.get("scope"));
        // setForceAuthn(true) becomes prompt=login.
        assertEquals("login", params.get("prompt"));
        // Loa2 becomes an acr value; only its prefix is pinned.
        assertTrue(params.get("acr_values").startsWith("http%3A%2F%2Fidmanagement.gov%2F"), params.get("acr_values"));

        String callback = signIn(conf, params);
        assertTrue(callback.startsWith(TestProvider.REDIRECT + "?"), callback);
        assertTrue(callback.contains("state=st-1"), callback);

        OIDCDebugInfo debug = (OIDCDebugInfo) handler.getDebugInfo();
        // The same handler and debug object are passed back, so the debug info records the
        // provider's answer to this callback.
        ProtocolHandlerResponse signedIn = handler.onRequest(callback, null, null, true, debug, conf.getBindingType());
        assertEquals(List.of(SESSION_NEW, SESSION_DEBUG), signedIn.getAction());
        assertEquals(IdentityResponseType.ResponseSuccess, signedIn.getIdentityResponseType());
        SsoIdentity identity = signedIn.getIdentity();
        assertEquals("alice", identity.getName());
        assertEquals("guid-alice", identity.getNortonGuid());
        assertEquals("alice@example.test", identity.getEmail());
        assertEquals("Example", identity.getLastName());
        assertEquals("Springfield", identity.getCity());
        assertEquals(Set.of("Loa2"), identity.getVerifiedLoaLevel());
        assertNotEquals("0", identity.getAuthTime());
        assertNotNull(identity.getOidcIdToken());
        // The session index is the access token.
        assertEquals(identity.getOidcAccessToken(), identity.getSessionIndex());
        assertTrue(debug.getDecodedResponse().contains("id_token"));
    }

    @Test
    void providerErrorsGiveTheErrorAction() throws Exception {
        OIDCClientConfiguration conf = load(TestProvider.settings());
        OidcProtocolHandler handler = new OidcProtocolHandler(conf);

        OIDCDebugInfo debug = (OIDCDebugInfo) handler.getDebugInfo();
        // An error in the callback query gives RESPOND_ERROR; the "+" in the description is
        // decoded to a space in the debug output.
        ProtocolHandlerResponse denied = handler.onRequest(
            TestProvider.REDIRECT + "?error=access_denied&error_description=user+cancelled", null, null, true, debug,
            conf.getBindingType());
        assertEquals(List.of(RESPOND_ERROR, SESSION_DEBUG), denied.getAction());
        assertEquals(IdentityResponseType.GeneralError, debug.getResponseType());
        assertTrue(debug.getDecodedResponse().contains("user cancelled"));

        // An error in the body is answered with RESPOND_ERROR even though the page is not
        // protected.
        ProtocolHandlerResponse inBody = handler.onRequest(TestProvider.REDIRECT, "{\"error\":\"invalid_request\","
            + "\"error_description\":\"bad\"}", null, false, handler.getDebugInfo(), conf.getBindingType());
        assertEquals(List.of(RESPOND_ERROR, SESSION_DEBUG), inBody.getAction());

        // the token endpoint refuses a client with the wrong secret
        HashMap<String, String> wrongSecret = TestProvider.settings();
        wrongSecret.put("clientSecret", "not-the-secret");
        OidcProtocolHandler impostor = new OidcProtocolHandler(load(wrongSecret));
        // The code is obtained through the correctly configured client and redeemed by the
        // impostor, so only the secret differs and the 401 comes from client authentication.
        String callback = signIn(conf, handler.createAuthenticationRequestBuilder().build());
        OIDCDebugInfo refused = (OIDCDebugInfo) impostor.getDebugInfo();
        assertEquals(List.of(RESPOND_ERROR, SESSION_DEBUG),
            impostor.onRequest(callback, null, null, true, refused, conf.getBindingType()).getAction());
        // The additional info starts with the HTTP status of the token endpoint's reply.
        assertTrue(refused.getAdditionalInfo().startsWith("HTTP Status: 401"), refused.getAdditionalInfo());
        assertTrue(refused.getDecodedResponse().contains("invalid_client"), refused.getDecodedResponse());
    }

    /** A validator a host names in jwtTokenValidator: it trusts no token. */
    public static class RefusingValidator implements JwtValidator {
        public TokenValidatorResponse validate(String jwt, JwtValidatorOption option) {
            // No claims at all, only the result, for the handler to report.
            return new TokenValidatorResponse(null, TokenValidatorResponse.Result.SignatureMismatch);
        }

        public void addKnownIdpMetadata(IdpMetadata metadata) {
        }

        public void addTrustedIssuer(String issuer) {
        }

        public boolean isIssuerTrusted(String issuer) {
            return false;
        }
    }

    @Test
    void configuredValidatorJudgesTheTokens() throws Exception {
        HashMap<String, String> settings = TestProvider.settings();
        settings.put("issuer", "https://strict-rp.example.test/callback");
        settings.put("jwtTokenValidator", RefusingValidator.class.getName());
        OIDCClientConfiguration conf = load(settings);
        OidcProtocolHandler handler = new OidcProtocolHandler(conf);
        String callback = signIn(conf, handler.createAuthenticationRequestBuilder().build());
        OIDCDebugInfo debug = (OIDCDebugInfo) handler.getDebugInfo();
        assertEquals(List.of(RESPOND_ERROR, SESSION_DEBUG),
            handler.onRequest(callback, null, null, true, debug, conf.getBindingType()).getAction());
        // The handler's message carries the validator's result and says which token was judged.
        assertTrue(debug.getAdditionalInfo().contains("[Signature mismatch] ID token"), debug.getAdditionalInfo());
    }

    @Test
    void unprotectedOrSignedInRequestsNeedNothing() throws Exception {
        OIDCClientConfiguration conf = load(TestProvider.settings());
        OidcProtocolHandler handler = new OidcProtocolHandler(conf);
        // Neither an unprotected request nor one that already has an identity leads to any action,
        // even with no debug info.
        assertEquals(List.of(), handler.onRequest("https://rp.example.test/app/page", null, null, false,
            null, conf.getBindingType()).getAction());
        assertEquals(List.of(), handler.onRequest("https://rp.example.test/app/page", null, new SsoIdentity("alice"),
            true, null, conf.getBindingType()).getAction());
    }

    @Test
    void authorizationRequestNeedsTheOpenidScope() throws Exception {
        HashMap<String, String> settings = TestProvider.settings();
        settings.put("scope", "profile");
        OidcProtocolHandler handler = new OidcProtocolHandler(load(settings));
        MessageBuilderException e = assertThrows(MessageBuilderException.class,
            () -> handler.createAuthenticationRequestBuilder().build());
        // A scope without openid is refused as an OIDCException "invalid_scope", wrapped as the
        // cause of the MessageBuilderException.
        assertInstanceOf(OIDCException.class, e.getCause());
        assertEquals("invalid_scope", e.getCause().getMessage());
    }
}
