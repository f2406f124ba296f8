/*
 * Exchanges an OIDC token request at the identity provider's token endpoint for an SsoIdentity.
 * sendRequestForSsoIdentity builds or takes a token request, sendRequest adds Basic client
 * credentials and form and JSON headers, sendPostRequest posts the form, and getHttpResponse
 * captures status, headers and body. A 200 response is parsed as JSON, its ID and access tokens
 * are checked by the shared JwtValidator, and claims from both are copied into the identity. A
 * non-200 status, an empty body or a failed token check is recorded on the OIDCDebugInfo and
 * yields null, while I/O and parse failures are wrapped in MessageBuilderException.
 */
package com.lanretro.sso.client.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.lanretro.sso.client.IdentityResponseType;
import com.lanretro.sso.client.OIDCDebugInfo;
import com.lanretro.sso.client.ProtocolType;
import com.lanretro.sso.client.SsoIdentity;
import com.lanretro.sso.client.builder.MessageBuilderException;
import com.lanretro.sso.client.builder.OidcTokenRequestBuilder;
import com.lanretro.sso.client.config.ClientConfiguration;
import com.lanretro.sso.client.config.OIDCClientConfiguration;
import com.lanretro.sso.client.idp.metadata.IdpMetadata;
import com.lanretro.sso.client.validator.JwtClaims;
import com.lanretro.sso.client.validator.JwtValidator;
import com.lanretro.sso.client.validator.JwtValidatorImpl;
import com.lanretro.sso.core.StringUtils;
import com.lanretro.sso.core.oidc.NSLGrantType;
import com.lanretro.sso.core.oidc.OIDCException;
import com.lanretro.sso.core.oidc.util.TokenValidatorResponse;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TokenEndpointHttpClient
{
	/**
	 * Only exactly 200 counts as success; any other status, including 201 or 204, takes the error
	 * path in sendRequestForSsoIdentity.
	 */
	private static final int							SC_OK						= 200;
	
	private static final String AUTHORIZATION = "Authorization";
	private static final String CONTENT_TYPE =  "Content-Type";
	private static final String ACCEPT = "Accept";
	
	/* ************** begin token response keys *************** */
	public static final String							TOKEN_RESPONSE_ID_TOKEN		= "id_token";
	/**
	 * Keys read from the token endpoint's JSON body in handleHttpResponse; a missing key gives a
	 * null token string.
	 */
	public static final String							TOKEN_RESPONSE_ACCESS_TOKEN	= "access_token";
	public static final String							TOKEN_RESPONSE_REFRESH_TOKEN= "refresh_token";
	
	/* ************ begin message params ************ */
	public static final String							REQUIRED_CONTENT_TYPE_VALUE	= "application/x-www-form-urlencoded";
	/* ************ end message params ************ */
	
	/**
	 * Thin wrapper for the status, body and headers of an HTTP response
	 */
	public class HttpResponse
	{
		/**
		 * Stays 0 until getHttpResponse sets the real status code.
		 */
		private int									httpStatus					= 0;
		private String								httpBody					= null;
		private Map<String, String>					httpHeaders					= null;
		
		/**
		 * @return HTTP status code
		 */
		public int getHttpStatus()
		{
			return httpStatus;
		}
		
		/**
		 * @param httpStatus HTTP status code
		 */
		public void setHttpStatus(final int httpStatus)
		{
			this.httpStatus = httpStatus;
		}
		
		/**
		 * @return HTTP body
		 */
		public String getHttpBody()
		{
			return httpBody;
		}
		
		/**
		 * @param httpBody HTTP body
		 */
		public void setHttpBody(final String httpBody)
		{
			this.httpBody = httpBody;
		}
		
		/**
		 * @return HTTP headers
		 */
		public Map<String, String> getHttpHeaders()
		{
			return httpHeaders;
		}
		
		/**
		 * @param httpHeaders HTTP headers
		 */
		public void setHttpHeaders(final Map<String, String> httpHeaders)
		{
			this.httpHeaders = httpHeaders;
		}
	}
	
	protected static final Logger				logger						= LoggerFactory
			.getLogger(TokenEndpointHttpClient.class);
	
	protected OIDCClientConfiguration			clientConfiguration;
	
	protected IdpMetadata						idpMetadata;
	protected OidcConverter						oidcUtil;
	
	protected JwtValidator 						validator;
	
	public TokenEndpointHttpClient(final OIDCClientConfiguration clientConfiguration,
			final IdpMetadata idpMetadata)
	{
		// Uses a JwtValidatorImpl as the default validator.
		this(clientConfiguration, idpMetadata, new JwtValidatorImpl());
	}
	
	public TokenEndpointHttpClient(final OIDCClientConfiguration clientConfiguration,
			final IdpMetadata idpMetadata, final JwtValidator jwtTokenValidator)
	{
		this.clientConfiguration = clientConfiguration;
		this.idpMetadata = idpMetadata;
		this.oidcUtil = new OidcConverter();

		this.validator = jwtTokenValidator;
		// Registers the IdP with the validator so tokens it issued can be checked later; the
		// validator passed in must be non-null or construction fails here.
		validator.addKnownIdpMetadata(idpMetadata);
	}
	
	public ClientConfiguration getClientConfiguration()
	{
		return clientConfiguration;
	}
	
	public void setClientConfiguration(final OIDCClientConfiguration clientConfiguration)
	{
		this.clientConfiguration = clientConfiguration;
	}
	
	public IdpMetadata getIdpMetadata()
	{
		return idpMetadata;
	}
	
	/**
	 * Replaces the metadata used for the token endpoint URI only; it is not registered with the
	 * validator, which keeps what the constructor gave it.
	 */
	public void setIdpMetadata(final IdpMetadata idpMetadata)
	{
		this.idpMetadata = idpMetadata;
	}
	

    public JwtValidator getJwtTokenValidator()
    {
        return validator;
    }

    /**
     * This class does not call addKnownIdpMetadata on a validator set here, so it holds only what
     * the caller has registered.
     */
    public void setJwtTokenValidator(final JwtValidator validator)
    {
        this.validator = validator;
    }
	/**
	 * Posts formParams as an urlencoded-style body to tokenEndpoint and returns the raw response.
	 * Non-200 statuses are returned as responses, not thrown.
	 */
	public HttpResponse sendPostRequest(final URI tokenEndpoint, final Map<String, String> httpHeaders, 
			Map<String,String> formParams) throws MessageBuilderException
	{
		try
		{
		    URL url =		tokenEndpoint.toURL();
			HttpURLConnection	con	= (HttpURLConnection) url.openConnection();
			
			con.setRequestMethod("POST");
			
			// Add headers
			for (String key : httpHeaders.keySet()) {
				logger.info(" Key " + key);
				// Header names are lowercased before sending; HTTP header names are
				// case-insensitive, so "Authorization" and "authorization" are equivalent.
				con.addRequestProperty(key.toLowerCase(), httpHeaders.get(key));
			}
			
			// Construct post body ..
			StringBuffer urlParameters = new StringBuffer();
			
			// Joins entries as key=value with '&', in the map's iteration order; e.g.
			// {grant_type=authorization_code, code=abc} becomes
			// "grant_type=authorization_code&code=abc". Keys and values are appended exactly as
			// given.
			for (Map.Entry<String, String> entry : formParams.entrySet()) {
			    if (urlParameters.length() != 0 ) {
			    	urlParameters.append("&");
			    }
			    urlParameters.append(entry.getKey());
			    urlParameters.append("=");
			    urlParameters.append(entry.getValue());
			}
			
			// Must be set before getOutputStream, otherwise the connection refuses to open an
			// output stream for the body.
			con.setDoOutput(true);
			
			DataOutputStream	wr	= new DataOutputStream(con.getOutputStream());
			
			// writeBytes writes only the low eight bits of each char, so the body is sent
			// correctly only when it is ASCII.
			wr.writeBytes(urlParameters.toString());
			wr.flush();
			wr.close();
			
			return getHttpResponse(con);
		}
		catch (IllegalArgumentException | IOException e)
		{
			logger.error("Exception while getting data from Token endpoint", e);
			throw new MessageBuilderException(e);
		}
	}

	private HttpResponse getHttpResponse(HttpURLConnection con) throws IOException {
		HttpResponse httpResponse = new HttpResponse();
		
		// getResponseCode completes the request and blocks until the status line is read.
		httpResponse.setHttpStatus(con.getResponseCode());
		
		Set<String> headers = con.getHeaderFields().keySet();
		Map<String, String> responseHeaderDetails = new HashMap<String, String>();
		
		for (String header: headers) {
			// getHeaderField returns only the last value of a repeated header, so multi-valued
			// headers collapse to one entry.
			responseHeaderDetails.put(header, con.getHeaderField(header));
		}
		
		httpResponse.setHttpHeaders(responseHeaderDetails);

		// An error status with a body (400, 401) is read from the error stream, so that
		// sendRequestForSsoIdentity routes it to handleHttpError; one without a body still throws.
		InputStream body = con.getErrorStream();
		BufferedReader in = new BufferedReader(new InputStreamReader(body != null ? body : con.getInputStream(), StandardCharsets.UTF_8));

		String inputLine;
		StringBuffer response = new StringBuffer();

		// readLine strips line terminators, so a multi-line body is joined without separators;
		// this is harmless for JSON.
		while ((inputLine = in.readLine()) != null) {
			response.append(inputLine);
		}
		
		in.close();
		
		
		httpResponse.setHttpBody(response.toString());
		
		return httpResponse;
	}

	
	/**
	 * Sends the token request with the configured client id and secret as HTTP Basic credentials.
	 * Any OIDCException raised while checking or encoding them is rewrapped as
	 * MessageBuilderException.
	 */
	public HttpResponse sendRequest(final OidcTokenRequestBuilder oidcBuilder) throws MessageBuilderException
	{
		try
		{
			String clientId = clientConfiguration.getClientId();
			String clientIdSecret = clientConfiguration.getClientSecret();
			
			oidcUtil.exceptionIfEmpty(clientId, "invalid_client");
			oidcUtil.exceptionIfEmpty(clientIdSecret, "Empty client id and/or client secret credentials");
			
			Map<String, String> headers = new HashMap<>();
			headers.put(AUTHORIZATION, oidcUtil.encodeAuthHeaderBasic(clientId, clientIdSecret));
			headers.put(CONTENT_TYPE, REQUIRED_CONTENT_TYPE_VALUE);
			headers.put(ACCEPT, "application/json");
			
			// oidcBuilder.build() supplies the form parameters that become the POST body.
			return sendPostRequest(idpMetadata.getTokenEndpointURI(), headers, oidcBuilder.build());
		}
		catch (OIDCException  e)
		{
			logger.error("Exception while getting data from Token endpoint", e);
			throw new MessageBuilderException(e);
		}
	}

	public SsoIdentity sendRequestForSsoIdentity(OIDCDebugInfo debugInfo, final OidcTokenRequestBuilder oidcBuilder)
			throws MessageBuilderException
	{
		// A local object stands in when the caller passes null, so the handlers can always write
		// to it; the caller cannot read it back.
		if (debugInfo == null) {
			debugInfo = new OIDCDebugInfo();
		}
		HttpResponse response = sendRequest(oidcBuilder);
		
		// Error responses return null here rather than throwing, so callers must treat null as
		// failure.
		if (SC_OK != response.getHttpStatus())
		{
			return handleHttpError(response, debugInfo,
					"Token endpoint return HTTP Status: " + Integer.toString(response.getHttpStatus()));
		}
		
		try
		{
			return handleHttpResponse(response, debugInfo);
		}
		catch (IOException | ParseException  e)
		{
			logger.error("Exception while getting data from Token endpoint", e);
			throw new MessageBuilderException(e);
		}
	}

	/**
	 * Convenience overload: the redirect URI is the configured issuer and the scope comes from
	 * configuration, and claims are added only when non-empty.
	 */
	public SsoIdentity sendRequestForSsoIdentity(OIDCDebugInfo debugInfo, final NSLGrantType grantType, final String code,
			String claims)
			throws MessageBuilderException
	{

		OidcTokenRequestBuilder builder = new OidcTokenRequestBuilder()
				.grantType(grantType)
				.authorizationCode(code)
				.redirectUri(this.clientConfiguration.getIssuer())
				.scopes(this.clientConfiguration.getScope());
		
		if (!StringUtils.isEmpty(claims)) {
			builder.claims(claims);
		}

	    return sendRequestForSsoIdentity(debugInfo, builder);
	}

	/**
	 * Records a failure on debugInfo and always returns null. For status 400 with moreMessage "x",
	 * additionalInfo becomes "HTTP Status: 400\nx".
	 */
	protected SsoIdentity	handleHttpError(final HttpResponse httpResponse, OIDCDebugInfo debugInfo, final String moreMessage)
	{
		debugInfo.setResponseType(IdentityResponseType.GeneralError);
		
		StringBuilder	sb	= new StringBuilder();
		
		sb.append("HTTP Status: ").append(Integer.toString(httpResponse.getHttpStatus()));
		
		if (!StringUtils.isEmpty(moreMessage))
		{
			sb.append("\n").append(moreMessage);
		}
		
		// Set before the body is appended, so additionalInfo never holds the body; the body goes
		// only to decodedResponse and the debug log.
		debugInfo.setAdditionalInfo(sb.toString());
		
		if (!StringUtils.isEmpty(httpResponse.getHttpBody()))
		{
			sb.append("\n").append(httpResponse.getHttpBody());
			debugInfo.setDecodedResponse(httpResponse.getHttpBody());
		}
		
		logger.debug(sb.toString());
		
		return null;
	}
	
	/**
	 * Turns a 200 token response into an identity. The ID token is validated first, so the access
	 * token is checked only when the ID token passes.
	 */
	public SsoIdentity handleHttpResponse(final HttpResponse httpResponse, OIDCDebugInfo debugInfo) throws IOException, ParseException, MessageBuilderException
	{
		
		String	httpBody = httpResponse.getHttpBody();
		
		if (StringUtils.isEmpty(httpBody))
		{
			return handleHttpError(httpResponse, debugInfo, "HTTP body is empty");
		}
		
		
    	// format body with JSON Pretty Printer
		Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    	// Gson's JsonParser throws its unchecked JsonSyntaxException on malformed JSON, which the
    	// IOException and ParseException catch in sendRequestForSsoIdentity does not handle.
    	String prettyHttpBody = gson.toJson(new JsonParser().parse(httpBody));
    	
    	//set it to debugInfo
		debugInfo.setDecodedResponse(prettyHttpBody);
		
		Map<String, String> jsonBody = oidcUtil.jsonToHashMap(httpBody);
		
		String idTokenStr = jsonBody.get(TOKEN_RESPONSE_ID_TOKEN);
		String accessTokenStr = jsonBody.get(TOKEN_RESPONSE_ACCESS_TOKEN);
		String refreshToken = jsonBody.get(TOKEN_RESPONSE_REFRESH_TOKEN);
		
	    TokenValidatorResponse idTokenStatus = 
        		validator.validate(idTokenStr, clientConfiguration.getJwtValidatorOption());
        if (!idTokenStatus.getResult().equals(TokenValidatorResponse.Result.Success)) {
	        StringBuilder sb = new StringBuilder();
            sb.append("[").append(idTokenStatus.getResult().toString()).
                append("] ID token claims validation failed: ").append(idTokenStr);
            return handleHttpError(httpResponse, debugInfo, sb.toString());
	        
        }
        
        TokenValidatorResponse accessTokenStatus =
                validator.validate(accessTokenStr, clientConfiguration.getJwtValidatorOption());
        if (!accessTokenStatus.getResult().equals(TokenValidatorResponse.Result.Success)) {
	        StringBuilder sb = new StringBuilder();
            sb.append("[").append(accessTokenStatus.getResult().toString()).
                append("] Access token claims validation failed: ").append(accessTokenStr);
            return handleHttpError(httpResponse, debugInfo, sb.toString());
        }
        
        // Claims are read only after both validations succeeded.
        JwtClaims idClaims = idTokenStatus.getClaims();
        JwtClaims accessClaims = accessTokenStatus.getClaims();
        
        String customClaims = accessClaims.getCustomClaims();
        
	        // Profile fields (name, email, names, address, phone, auth time, LoA) come from the ID
	        // token. Subject, partner user id, IdP and custom claims come from the access token.
	        SsoIdentity identity = new SsoIdentity(idClaims.getName());
			
			identity.setProtocolType(ProtocolType.OIDC);
			identity.setEmail(idClaims.getEmail());
			identity.setNortonGuid(accessClaims.getSubject());
			identity.setFirstName(idClaims.getGivenName());
			identity.setLastName(idClaims.getFamilyName());
			
			// Keys are the member names of the standard OIDC address claim; absent members leave
			// the field null.
			Map<String, String> addressMap = idClaims.getAddress();
			if (addressMap != null) {
				identity.setAddress1(addressMap.get("street_address"));
				identity.setCity(addressMap.get("locality"));
				identity.setState(addressMap.get("region"));
				identity.setZip(addressMap.get("postal_code"));
				identity.setCountry(addressMap.get("country"));
			}
			
			identity.setAddress2(null);
			identity.setPhone(idClaims.getPhoneNumber());
			identity.setPartnerUserId(accessClaims.getPartnerUserId());
			identity.setAuthenticatingIdp(accessClaims.getIdp());
			identity.setOidcAccessToken(accessTokenStr);
			identity.setOidcIdToken(idTokenStr);
			identity.setOidcRefreshToken(refreshToken);
			identity.setCustomAttributes(customClaims);
			// Converted to its decimal string form, for example 1700000000 becomes "1700000000".
			identity.setAuthTime(Long.toString(idClaims.getAuthTime()));
			// The raw access token string is stored as the session index.
			identity.setSessionIndex(accessTokenStr);
			// The whole unparsed JSON body is kept alongside the individual tokens.
			identity.setOidcTokens(httpBody);
			identity.setVerifiedLoaLevel(idClaims.getVerifiedLoaLevel());
			
			Map<String, Object> accessTokenProperties = accessClaims.getProps();
			
			// The value is cast to String, so a non-string session_otp claim would throw
			// ClassCastException.
			if ((accessTokenProperties != null) && accessTokenProperties.get("session_otp") != null) {
				identity.setSessionOTP((String) accessTokenProperties.get("session_otp"));
			}
			
			return identity;
	}
}
