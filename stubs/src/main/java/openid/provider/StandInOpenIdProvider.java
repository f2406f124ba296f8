// Stand-in for an OpenID provider, the identity service the sso library signs users in with. It is
// not a sign-in service: it has one client and one user, and signs that user in without a login
// page. On 127.0.0.1 it serves the discovery document, the JWKS of an RSA key it generates at
// start, an authorization endpoint that redirects back at once with a code it issues, and a token
// endpoint that checks the client's Basic credentials and that code and answers with an ID token
// and an access token it signs. Parsing and signing are done by the Nimbus OAuth 2.0 / OIDC SDK.
package openid.provider;

import com.lanretro.sso.core.oidc.AuthorizationCodeGenerator;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JOSEObjectType;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.RSASSASigner;
import com.nimbusds.jose.jwk.JWKSet;
import com.nimbusds.jose.jwk.KeyUse;
import com.nimbusds.jose.jwk.RSAKey;
import com.nimbusds.jose.jwk.gen.RSAKeyGenerator;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import com.nimbusds.oauth2.sdk.AuthorizationCode;
import com.nimbusds.oauth2.sdk.AuthorizationCodeGrant;
import com.nimbusds.oauth2.sdk.ErrorObject;
import com.nimbusds.oauth2.sdk.GrantType;
import com.nimbusds.oauth2.sdk.OAuth2Error;
import com.nimbusds.oauth2.sdk.ParseException;
import com.nimbusds.oauth2.sdk.ResponseType;
import com.nimbusds.oauth2.sdk.TokenErrorResponse;
import com.nimbusds.oauth2.sdk.TokenRequest;
import com.nimbusds.oauth2.sdk.auth.ClientAuthenticationMethod;
import com.nimbusds.oauth2.sdk.auth.ClientSecretBasic;
import com.nimbusds.oauth2.sdk.http.HTTPRequest;
import com.nimbusds.oauth2.sdk.http.HTTPResponse;
import com.nimbusds.oauth2.sdk.id.Issuer;
import com.nimbusds.oauth2.sdk.token.BearerAccessToken;
import com.nimbusds.openid.connect.sdk.AuthenticationErrorResponse;
import com.nimbusds.openid.connect.sdk.AuthenticationRequest;
import com.nimbusds.openid.connect.sdk.AuthenticationSuccessResponse;
import com.nimbusds.openid.connect.sdk.OIDCTokenResponse;
import com.nimbusds.openid.connect.sdk.SubjectType;
import com.nimbusds.openid.connect.sdk.op.OIDCProviderMetadata;
import com.nimbusds.openid.connect.sdk.token.OIDCTokens;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInOpenIdProvider implements AutoCloseable {

    private static final long CODE_LIFETIME_MS = 60_000;
    private static final long TOKEN_LIFETIME_S = 3600;

    /** What an issued code was given for; a code is redeemed once. */
    private record Grant(URI redirectUri, String nonce, String scope, long authTime, long expires) {
    }

    private final String clientId;
    private final String clientSecret;
    private final String subject;
    private final Map<String, Object> userClaims;
    private final RSAKey key;
    private final HttpServer server;
    private final String issuer;
    private final AuthorizationCodeGenerator codes = new AuthorizationCodeGenerator();
    private final Map<String, Grant> grants = new ConcurrentHashMap<>();

    /**
     * Starts the provider on a free port of 127.0.0.1. userClaims go into the ID token as they are
     * (the sso library reads "address" and "verified_loa_level" as JSON held in a string).
     */
    public StandInOpenIdProvider(String clientId, String clientSecret, String subject, Map<String, Object> userClaims)
            throws IOException, JOSEException {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.subject = subject;
        this.userClaims = userClaims;
        this.key = new RSAKeyGenerator(2048).keyID("k1").keyUse(KeyUse.SIGNATURE).generate();
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        this.issuer = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/.well-known/openid-configuration", ex -> send(ex, 200, "application/json", discovery()));
        server.createContext("/jwks", ex -> send(ex, 200, "application/json", new JWKSet(key.toPublicJWK()).toString()));
        server.createContext("/authorize", this::authorize);
        server.createContext("/token", this::token);
        server.start();
    }

    public String getIssuer() {
        return issuer;
    }

    public String getDiscoveryUrl() {
        return issuer + "/.well-known/openid-configuration";
    }

    /** Signs the claims with the provider's key (RS256, kid "k1"). */
    public String sign(JWTClaimsSet claims) throws JOSEException {
        SignedJWT jwt = new SignedJWT(
            new JWSHeader.Builder(JWSAlgorithm.RS256).keyID(key.getKeyID()).type(JOSEObjectType.JWT).build(), claims);
        jwt.sign(new RSASSASigner(key));
        return jwt.serialize();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private String discovery() {
        OIDCProviderMetadata metadata = new OIDCProviderMetadata(new Issuer(issuer), List.of(SubjectType.PUBLIC),
            URI.create(issuer + "/jwks"));
        metadata.setAuthorizationEndpointURI(URI.create(issuer + "/authorize"));
        metadata.setTokenEndpointURI(URI.create(issuer + "/token"));
        metadata.setResponseTypes(List.of(ResponseType.CODE));
        metadata.setGrantTypes(List.of(GrantType.AUTHORIZATION_CODE));
        metadata.setTokenEndpointAuthMethods(List.of(ClientAuthenticationMethod.CLIENT_SECRET_BASIC));
        metadata.setIDTokenJWSAlgs(List.of(JWSAlgorithm.RS256));
        return metadata.toJSONObject().toJSONString();
    }

    /** Signs the one user in at once and sends the browser back with a code, or with the error. */
    private void authorize(HttpExchange ex) throws IOException {
        AuthenticationRequest request;
        try {
            request = AuthenticationRequest.parse(ex.getRequestURI());
        } catch (ParseException e) {
            if (e.getRedirectionURI() == null || e.getErrorObject() == null) {
                send(ex, 400, "text/plain", e.getMessage());
            } else {
                redirect(ex, new AuthenticationErrorResponse(e.getRedirectionURI(), e.getErrorObject(), e.getState(),
                    e.getResponseMode()).toURI());
            }
            return;
        }
        if (!clientId.equals(request.getClientID().getValue())) {
            send(ex, 400, "text/plain", "Unknown client: " + request.getClientID());
            return;
        }
        // Any redirect URI the request names gets the error or the code, unlike an OpenID
        // provider, which redirects only to a URI registered for the client.
        if (!request.getResponseType().impliesCodeFlow()) {
            redirect(ex, new AuthenticationErrorResponse(request.getRedirectionURI(),
                OAuth2Error.UNSUPPORTED_RESPONSE_TYPE, request.getState(), request.getResponseMode()).toURI());
            return;
        }
        String code = codes.generate();
        long now = System.currentTimeMillis();
        grants.put(code, new Grant(request.getRedirectionURI(),
            request.getNonce() == null ? null : request.getNonce().getValue(),
            request.getScope().toString(), now / 1000, now + CODE_LIFETIME_MS));
        redirect(ex, new AuthenticationSuccessResponse(request.getRedirectionURI(), new AuthorizationCode(code), null,
            null, request.getState(), null, request.getResponseMode()).toURI());
    }

    /** Redeems a code it issued, for its client only, and answers with the signed tokens. */
    private void token(HttpExchange ex) throws IOException {
        HTTPResponse response;
        try {
            HTTPRequest httpRequest = new HTTPRequest(HTTPRequest.Method.valueOf(ex.getRequestMethod()),
                new URL(issuer + ex.getRequestURI()));
            httpRequest.setContentType(ex.getRequestHeaders().getFirst("Content-Type"));
            httpRequest.setAuthorization(ex.getRequestHeaders().getFirst("Authorization"));
            httpRequest.setQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            response = redeem(TokenRequest.parse(httpRequest));
        } catch (ParseException e) {
            ErrorObject error = e.getErrorObject() == null ? OAuth2Error.INVALID_REQUEST : e.getErrorObject();
            response = new TokenErrorResponse(error).toHTTPResponse();
        } catch (JOSEException | java.text.ParseException e) {
            response = new TokenErrorResponse(OAuth2Error.SERVER_ERROR).toHTTPResponse();
        }
        send(ex, response.getStatusCode(), "application/json", response.getContent());
    }

    private HTTPResponse redeem(TokenRequest request) throws JOSEException, java.text.ParseException {
        if (!(request.getClientAuthentication() instanceof ClientSecretBasic)
                || !clientId.equals(request.getClientAuthentication().getClientID().getValue())
                || !clientSecret.equals(((ClientSecretBasic) request.getClientAuthentication()).getClientSecret().getValue())) {
            return new TokenErrorResponse(OAuth2Error.INVALID_CLIENT).toHTTPResponse();
        }
        if (!(request.getAuthorizationGrant() instanceof AuthorizationCodeGrant)) {
            return new TokenErrorResponse(OAuth2Error.UNSUPPORTED_GRANT_TYPE).toHTTPResponse();
        }
        AuthorizationCodeGrant codeGrant = (AuthorizationCodeGrant) request.getAuthorizationGrant();
        Grant grant = grants.remove(codeGrant.getAuthorizationCode().getValue());
        if (grant == null || grant.expires() < System.currentTimeMillis()
                || !grant.redirectUri().equals(codeGrant.getRedirectionURI())) {
            return new TokenErrorResponse(OAuth2Error.INVALID_GRANT).toHTTPResponse();
        }

        Date now = new Date();
        JWTClaimsSet.Builder common = new JWTClaimsSet.Builder().issuer(issuer).subject(subject).audience(clientId)
            .issueTime(now).notBeforeTime(now).expirationTime(new Date(now.getTime() + TOKEN_LIFETIME_S * 1000))
            .claim("auth_time", grant.authTime());
        JWTClaimsSet.Builder idToken = new JWTClaimsSet.Builder(common.build()).claim("nonce", grant.nonce());
        userClaims.forEach(idToken::claim);
        JWTClaimsSet accessToken = common.claim("scope", grant.scope()).claim("client_id", clientId).build();

        OIDCTokens tokens = new OIDCTokens(SignedJWT.parse(sign(idToken.build())),
            new BearerAccessToken(sign(accessToken), TOKEN_LIFETIME_S, null), null);
        return new OIDCTokenResponse(tokens).toHTTPResponse();
    }

    private static void redirect(HttpExchange ex, URI location) throws IOException {
        ex.getResponseHeaders().set("Location", location.toString());
        send(ex, 302, "text/plain", "");
    }

    private static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
