/*
 * Handles OIDC traffic for the SSO client. It checks and keeps the OIDC configuration, picks or
 * builds a JWT validator per issuer, and turns each incoming request into a list of actions.
 * onRequest inspects the JSON body and the query string for a provider error, an authorization
 * code to redeem, or an unauthenticated request to a protected resource. redeemAuthorizationCode
 * exchanges the code at the token endpoint through TokenEndpointHttpClient using the issuer's
 * validator. Validators live in a static map keyed by issuer, so handlers for the same issuer
 * reuse the first one stored. Logout builders and direct IdpMetadata injection are refused with
 * UnsupportedOperationException.
 */
package com.lanretro.sso.client.handler;

import com.google.gson.JsonParseException;
import com.lanretro.sso.client.BindingType;
import com.lanretro.sso.client.DebugInfo;
import com.lanretro.sso.client.IdentityResponseType;
import com.lanretro.sso.client.OIDCDebugInfo;
import com.lanretro.sso.client.SsoIdentity;
import com.lanretro.sso.client.builder.AuthenticationRequestBuilder;
import com.lanretro.sso.client.builder.MessageBuilder;
import com.lanretro.sso.client.builder.MessageBuilderException;
import com.lanretro.sso.client.builder.OidcAuthenticationRequestBuilder;
import com.lanretro.sso.client.config.ClientConfiguration;
import com.lanretro.sso.client.config.OIDCClientConfiguration;
import com.lanretro.sso.client.idp.metadata.IdpMetadata;
import com.lanretro.sso.client.idp.metadata.IdpMetadataClient;
import com.lanretro.sso.client.util.MetadataLoader;
import com.lanretro.sso.client.util.OidcConverter;
import com.lanretro.sso.client.util.TokenEndpointHttpClient;
import com.lanretro.sso.client.validator.JwtValidator;
import com.lanretro.sso.client.validator.JwtValidatorImpl;
import com.lanretro.sso.core.StringUtils;
import com.lanretro.sso.core.oidc.NSLGrantType;
import com.lanretro.sso.core.oidc.OIDCException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OidcProtocolHandler implements ProtocolHandler {

    protected static final Logger logger = LoggerFactory.getLogger(OidcProtocolHandler.class);

    public static final String NAME = "oidc";

    private OIDCClientConfiguration clientConfiguration;
    private List<IdpMetadataClient> oidcMetadataClients;
    private JwtValidator jwtValidator;

    /**
     * Shared by all instances and threads. After a validator is stored for an issuer, later
     * configurations for that issuer get the cached one, even if they name a different validator
     * class.
     */
    private static Map<String, JwtValidator> jwtValidatorCache = new ConcurrentHashMap<String, JwtValidator>();

    /**
     * One converter instance serves every handler.
     */
    private static OidcConverter oidcUtil = new OidcConverter();

    public OidcProtocolHandler(ClientConfiguration clientConfiguration) throws MessageBuilderException {
        this(clientConfiguration, null);
    }

    public OidcProtocolHandler(final ClientConfiguration clientConfiguration,
            List<IdpMetadataClient> oidcMetadataClients) throws MessageBuilderException {
        // Must run before the cast below, so a configuration of the wrong type surfaces as
        // MessageBuilderException rather than ClassCastException.
        checkClientConfiguration(clientConfiguration);
        this.clientConfiguration = (OIDCClientConfiguration) clientConfiguration;
        // set this associated metadataClients to each protocol handler if it has not been done yet
        if (oidcMetadataClients == null) {
            oidcMetadataClients = MetadataLoader.getMetadataClients(this.clientConfiguration);
        }

        this.oidcMetadataClients = oidcMetadataClients;
        // initialize the oidc JwtValidator if null
        JwtValidator validator = jwtValidatorCache.get(clientConfiguration.getIssuer());
        String issuer = this.clientConfiguration.getIssuer();
        // if the previous validator for this issuer doesn't exist, then create a new one
        if (validator == null) {
            // If two constructors race for a new issuer, both may build a validator. putIfAbsent
            // keeps the first in the map, but each handler keeps the one it built locally.
            validator = createJwtTokenValidator();
            jwtValidatorCache.putIfAbsent(issuer, validator);
        }
        this.jwtValidator = validator;

        // if metadataClients not null, then loop through it and add the metadata into jwtTokenValidator
        if (oidcMetadataClients != null) {
            // retrieveMetadata runs for a client only while isIssuerTrusted is false for the
            // configured issuer. A cached validator that already trusts the issuer therefore
            // causes no fetch at all.
            for (IdpMetadataClient oidcMetadataClient : oidcMetadataClients) {
                // if trusted idp issuer/metadata did not initialize
                if (!validator.isIssuerTrusted(issuer)) {
                    validator.addKnownIdpMetadata(oidcMetadataClient.retrieveMetadata());
                }
            }
        }

    }

    /**
     * Rejects any configuration that is not an OIDCClientConfiguration, then calls six getters by
     * reflection and fails on the first that returns null. Reflection errors are wrapped in
     * MessageBuilderException. A null config reaches config.getClass() in the message and throws
     * NullPointerException instead.
     */
    private void checkClientConfiguration(ClientConfiguration config) throws MessageBuilderException {

        try {
            // Check if correct config is used
            if (!(config instanceof OIDCClientConfiguration)) {
                throw new MessageBuilderException(
                    "Expected OidcClientConfiguration." + "Actual " + config.getClass().getName());
            }

            // Use reflection to forcibly call a number of getter methods, looking for nulls.
            List<Method> methods = Arrays.asList(
                config.getClass().getMethod("getClientId"),
                config.getClass().getMethod("getClientSecret"),
                config.getClass().getMethod("getIssuer"),
                config.getClass().getMethod("getScope"),
                config.getClass().getMethod("isDebugEnabled"),
                config.getClass().getMethod("isValidationEnabled"));

            for (Method m : methods) {
                Object value = m.invoke(config);
                if (value == null) {
                    throw new MessageBuilderException(
                        "Required value from ClientConfiguration returns null: " + m.getName());
                }
            }

        } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException
                | InvocationTargetException e) {
            throw new MessageBuilderException(e);
        }
    }

    @Override
    public AuthenticationRequestBuilder createAuthenticationRequestBuilder() throws MessageBuilderException {
        // The response type is fixed to "code", which matches the branch in onRequest that redeems
        // a "code" parameter. The redirect URL is taken from the configured issuer value.
        return new OidcAuthenticationRequestBuilder()
                .setClientId(clientConfiguration.getClientId()).setResponseType("code")
                .setScope(clientConfiguration.getScope())
                .setRedirectUrl(clientConfiguration.getIssuer());
    }

    @Override
    public MessageBuilder createLogoutRequestBuilder() {
        throw new UnsupportedOperationException("No LogoutRequestBuilder for OIDC");
    }

    @Override
    public ProtocolHandlerResponse onRequest(final String url, final String body, final SsoIdentity previousResponse,
            final boolean isProtectedResource, final DebugInfo debugInfo, BindingType bindingType) {

        ProtocolHandlerResponse handlerResponse = new ProtocolHandlerResponse();
        handlerResponse.setAction(new LinkedList<ProtocolHandlerResponse.Action>());

        try {
            // The URL and the body are both parsed before any branch runs, so a malformed body
            // ends in the JsonParseException handler even when the URL carries a code.
            Map<String, String> reqParams = oidcUtil.splitQueryParams(url);
            Map<String, String> reqBody = oidcUtil.jsonToHashMap(body);
            OIDCDebugInfo oidcDebugInfo = (OIDCDebugInfo) debugInfo;

            // Branches are tried in order: body error, URL error, code, then unauthenticated
            // protected request. An error counts only when both "error" and "error_description"
            // are present. A lone "error" key falls through to the later checks.
            if (reqBody.containsKey("error") && reqBody.containsKey("error_description")) {

                logger.debug("Error in HTTP body: " + body);
                oidcDebugInfo.setResponseType(IdentityResponseType.GeneralError);
                oidcDebugInfo.setDecodedResponse(body);
                handlerResponse.setAction(createRespondErrorAction());
                appendDebugAction(debugInfo, handlerResponse);
                return handlerResponse;

            } else if (reqParams.containsKey("error")
                    && reqParams.containsKey("error_description")) {

                // For error=access_denied and error_description=denied, this builds
                // "error==access_denied", a newline, then "error_description==denied".
                String errorMsg = "error==".concat(reqParams.get("error")).concat("\n").concat(
                        "error_description==").concat(reqParams.get("error_description"));
                logger.debug("Error in HTTP URL: " + errorMsg);
                oidcDebugInfo.setResponseType(IdentityResponseType.GeneralError);
                oidcDebugInfo.setDecodedResponse(errorMsg);
                handlerResponse.setAction(createRespondErrorAction());
                appendDebugAction(debugInfo, handlerResponse);
                return handlerResponse;

            } else if (reqParams.containsKey("code")) {
                handlerResponse = redeemAuthorizationCode(reqParams.get("code"), oidcDebugInfo);
                appendDebugAction(debugInfo, handlerResponse);
                return handlerResponse;

            } else if (previousResponse == null && isProtectedResource) {
                logger.debug("Request is not authenticated");
                handlerResponse.getAction().add(ProtocolHandlerResponse.Action.SESSION_CREATE_AUTHN_REQUEST);
                appendDebugAction(debugInfo, handlerResponse);
                return handlerResponse;
            }

        } catch (JsonParseException ex) {
            logger.error("Unable to parse Json: ", ex);
            handlerResponse.setAction(createRespondErrorAction());

        } catch (OIDCException | MessageBuilderException e) {
            logger.error("Exception: ", e);
            handlerResponse.setAction(createRespondErrorAction());
        }

        // Reached with an empty action list when no branch matched, or with the error action after
        // an exception.
        return handlerResponse;
    }

    @Override
    public void setClientFilterConfig(final ClientConfiguration config) {
        // Replaces the configuration used by later calls without rerunning
        // checkClientConfiguration. The validator and metadata clients chosen at construction stay
        // in place, and a non-OIDC config fails on the cast with ClassCastException.
        this.clientConfiguration = (OIDCClientConfiguration) config;
    }

    @Override
    public void setIdpMetadata(final IdpMetadata idpMetadata) {
        logger.debug("Method requires a metadata client instead of IdpMetadata. ");
        throw new UnsupportedOperationException("Method requires a metadata client instead of IdpMetadata. ");
    }

    protected void appendDebugAction(DebugInfo debugInfo, ProtocolHandlerResponse handlerResponse) {
        // Appends SESSION_DEBUG after the actions already chosen. It adds nothing when debug is
        // off or either argument is null.
        if (clientConfiguration.isDebugEnabled() && debugInfo != null && handlerResponse != null) {
            handlerResponse.getAction().add(ProtocolHandlerResponse.Action.SESSION_DEBUG);
        }
    }

    protected LinkedList<ProtocolHandlerResponse.Action> createRespondErrorAction() {
        // Returns a fresh mutable list on each call, so appendDebugAction can add to it without
        // affecting other responses.
        return new LinkedList<ProtocolHandlerResponse.Action>(Arrays.asList(ProtocolHandlerResponse.Action.RESPOND_ERROR));
    }

    protected ProtocolHandlerResponse redeemAuthorizationCode(final String code, final OIDCDebugInfo debugInfo)
            throws MessageBuilderException {

        // find authentication metadata from this oidcMetadataClients list
        IdpMetadata idpMetadata = MetadataLoader.getAuthenticationMetadata(this.oidcMetadataClients);
        // A new token-endpoint client is built for each redemption. It shares this handler's
        // validator, which may be the cached one for the issuer.
        TokenEndpointHttpClient client = new TokenEndpointHttpClient(clientConfiguration, idpMetadata, jwtValidator);

        // A null identity becomes RESPOND_ERROR. Otherwise the response carries the identity,
        // ResponseSuccess and a single SESSION_NEW action.
        SsoIdentity identity = client.sendRequestForSsoIdentity(debugInfo, NSLGrantType.AUTHORIZE_CODE, code, "");
        ProtocolHandlerResponse handlerResponse = new ProtocolHandlerResponse();

        if (identity == null) {
            handlerResponse.setAction(createRespondErrorAction());

        } else {
            handlerResponse.setIdentity(identity);
            handlerResponse.setIdentityResponseType(IdentityResponseType.ResponseSuccess);
            LinkedList<ProtocolHandlerResponse.Action> action = new LinkedList<ProtocolHandlerResponse.Action>();
            action.add(ProtocolHandlerResponse.Action.SESSION_NEW);
            handlerResponse.setAction(action);
        }

        return handlerResponse;
    }

    /**
     * An empty class name gives JwtValidatorImpl. Otherwise the named class is loaded and built
     * through its public no-argument constructor. If loading fails or the class is not a
     * JwtValidator, the cause is only logged at debug level and the method throws
     * MessageBuilderException.
     */
    protected JwtValidator createJwtTokenValidator() throws MessageBuilderException {
        String classpath;
        JwtValidator jwtTokenValidator = null;

        classpath = clientConfiguration.getJwtTokenValidator();

        if (StringUtils.isEmpty(classpath)) {
            logger.debug("Use the default JWT Token Validator: ServerJwtTokenValidator");
            jwtTokenValidator = new JwtValidatorImpl();
        }

        if (jwtTokenValidator == null) {
            Object objectValidator;
            try {
                objectValidator = Class.forName(classpath).getConstructor().newInstance();
                if (objectValidator instanceof JwtValidator) {
                    jwtTokenValidator = (JwtValidator) objectValidator;
                }
            } catch (Exception ex) {
                logger.debug("Unable to instantiate a IJwtTokenValidator(): " + classpath, ex);
            }
        }

        if (jwtTokenValidator == null) {
            throw new MessageBuilderException("Unable to instantiate JWT Token Validator");
        }

        return jwtTokenValidator;
    }

    @Override
    public DebugInfo getDebugInfo() {
        // Returns a new OIDCDebugInfo on each call. onRequest casts the debug info it receives to
        // this type.
        return new OIDCDebugInfo();
    }
}
