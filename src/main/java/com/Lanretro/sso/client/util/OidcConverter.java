/*
 * Stateless helpers for OAuth 2.0 and OpenID Connect requests: response types and scopes from
 * string lists, an HTTP Basic authorization header, URL-encoded query pairs, JSON-to-map parsing,
 * query-string splitting, and guard methods that throw OIDCException. The guard methods all chain
 * down to exceptionIf, which throws with the given message and a fresh IllegalArgumentException as
 * the cause.
 */
package com.lanretro.sso.client.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.nimbusds.oauth2.sdk.ResponseType;
import com.nimbusds.oauth2.sdk.Scope;
import com.lanretro.sso.core.StringUtils;
import com.lanretro.sso.core.oidc.OIDCException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OidcConverter {
	public ResponseType convertToResponseType(List<String> responseTypeList) {
		ResponseType output = new ResponseType();
		for (String value : responseTypeList) {
			// Values are lowercased, so "CODE" becomes "code"; ResponseType is a set, so repeated
			// values collapse to one.
			output.add(new ResponseType.Value(value.toLowerCase()));
		}
		return output;

	}

	public Scope convertToScopeType(List<String> scopeTypeList) {
		Scope output = new Scope();
		for (String value : scopeTypeList) {
			// Same lowercasing as for response types, so "OpenID" becomes the "openid" scope.
			output.add(new Scope.Value(value.toLowerCase()));
		}
		return output;

	}

	public String encodeAuthHeaderBasic(String clientIdentity, String clientSecret) {
		// Joins identity and secret with a colon and Base64-encodes the UTF-8 bytes: "a" and "b"
		// give "a:b", then "Basic YTpi".
		return "Basic " + Base64.getEncoder()
				.encodeToString((clientIdentity + ":" + clientSecret).getBytes(StandardCharsets.UTF_8));
	}

	public String encodeQueryParam(String param1, String param2) throws OIDCException {
		// Name and value are each URL-encoded: "redirect uri" and "a b" give "redirect+uri=a+b".
		return urlEncode(param1) + "=" + urlEncode(param2);
	}

	public void exceptionIf(Boolean status, String exceptionString) throws OIDCException {
		if (status) throw new OIDCException(exceptionString, new IllegalArgumentException());
	}

	public void exceptionIfDoNotContain(List<String> list, String enumValue, String exceptionString) throws OIDCException {
		exceptionIfNot(list.contains(enumValue), exceptionString);
	}

	public void exceptionIfEmpty(Enum data, String exceptionString) throws OIDCException {
		// The null check runs first so that toString is never called on a null enum.
		exceptionIf(data == null, exceptionString);
		exceptionIfEmpty(data.toString(), exceptionString);
	}

	public void exceptionIfEmpty(String data, String exceptionString) throws OIDCException {
		exceptionIfNot(!StringUtils.isEmpty(data), exceptionString);
	}

	public void exceptionIfNot(Boolean status, String exceptionString) throws OIDCException {
		exceptionIf(!status, exceptionString);
	}

	public HashMap<String, String> jsonToHashMap(String jsonBody) throws JsonParseException {
		HashMap<String, String> output = new HashMap<>();

		// An empty or null body gives an empty map without calling Gson.
		if (!StringUtils.isEmpty(jsonBody)) {
			Type type = new TypeToken<HashMap<String, String>>() {
			}.getType();

			Gson gson = new Gson();

			output = gson.fromJson(jsonBody, type);
		}

		return output;
	}

	public URI loadOrExceptionUri(String uri, String exceptionString) throws OIDCException {
		try {
			// On failure the URISyntaxException detail is not carried over; the thrown
			// OIDCException holds only the given message.
			return new URI(uri);
		} catch (URISyntaxException e) {
			throw new OIDCException(exceptionString, new IllegalArgumentException());
		}
	}

	/**
	 * Parses a query string, optionally preceded by a URL part ending in '?'.
	 * Uses the UTF-8 character set.
	 *
	 * @param queryString The query string. An empty or {@code null} value gives an
	 *                    empty map.
	 * @return The resulting parameters as a key-value map; a later duplicate
	 * parameter replaces an earlier one.
	 * @throws OIDCException If parsing failed.
	 */
	public Map<String, String> splitQueryParams(String queryString) throws OIDCException {
		try {
			Map<String, String> queryPairs = new HashMap<>();
			if (StringUtils.isEmpty(queryString)) {
				return queryPairs;
			}
			// Look for query string parameters in "rough" form as in redirect link.
			int slashPos = queryString.indexOf('/');
			int eqPos = queryString.indexOf('=');
			int qmPos = queryString.indexOf('?');
			if (qmPos >= 0 && qmPos + 1 < queryString.length() && (
					qmPos == 0 || (slashPos >= 0 && slashPos < qmPos) || (qmPos >= 0 && qmPos < eqPos))) {
				queryString = queryString.substring(qmPos + 1);
			}

			String[] pairs = queryString.split("&");

			for (String pair : pairs) {
				int idx = pair.indexOf("=");
				// idx > 0 skips pairs without '=' or with an empty name, so "=v" is dropped while
				// "k=" maps to an empty value; decoding also turns '+' into a space.
				if (idx > 0) {
					queryPairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
							URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
				}
			}
			return queryPairs;

		} catch (UnsupportedEncodingException | IndexOutOfBoundsException e) {
			throw new OIDCException(e.toString(), e);
		}
	}

	public String urlEncode(String in) throws OIDCException {
		try {
			return URLEncoder.encode(in, "UTF-8");
		} catch (UnsupportedEncodingException | NullPointerException e) {
			throw new OIDCException(e.toString(), e);
		}
	}
}
