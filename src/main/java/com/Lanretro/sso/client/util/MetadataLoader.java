/*
 * Static helpers that turn client configuration into metadata clients and pick the IdpMetadata
 * that fits a token issuer or a destination. getMetadataClients creates one URL-backed client per
 * comma-separated URL and one file-backed client per comma-separated metadata file, all file
 * clients sharing the same JWK file. The lookup methods call retrieveMetadata on each client in
 * list order and return the first match, or null when none matches. getIssuer reads the iss claim
 * of a signed JWT, whose result can feed the issuer lookup.
 */
package com.lanretro.sso.client.util;

import com.nimbusds.jwt.SignedJWT;
import com.lanretro.sso.client.builder.MessageBuilderException;
import com.lanretro.sso.client.config.ClientConfiguration;
import com.lanretro.sso.client.config.OIDCClientConfiguration;
import com.lanretro.sso.client.idp.metadata.IdpMetadata;
import com.lanretro.sso.client.idp.metadata.IdpMetadataClient;
import com.lanretro.sso.client.idp.metadata.OIDCMetadataClient;
import com.lanretro.sso.core.StringUtils;
import com.lanretro.sso.core.oidc.NSLGrantType;

import java.net.URL;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MetadataLoader {
	protected static final Logger logger = LoggerFactory.getLogger(MetadataLoader.class);

	public static List<IdpMetadataClient> getMetadataClients(OIDCClientConfiguration clientConfiguration)
			throws MessageBuilderException {

		String metadataUrl = clientConfiguration.getMetadataUrl();
		String metadataFile = clientConfiguration.getMetadataFile();

		try {
			List<IdpMetadataClient> oidcMetadataClients = new ArrayList<IdpMetadataClient>();
			if (!StringUtils.isEmpty(metadataUrl)) {
				// Entries are not trimmed, so a space after a comma stays in the URL and the URI
				// parser rejects it.
				String[] metadataUrls = metadataUrl.split(",");
				for (String url : metadataUrls) {
					// 86400 is passed as seconds and becomes 86400000 ms, so these clients
					// refresh once a day.
					oidcMetadataClients.add(new OIDCMetadataClient(url, 86400));
				}
			}
			if (!StringUtils.isEmpty(metadataFile)) {
				String[] metadataFiles = metadataFile.split(",");
				for (String file : metadataFiles) {
					// Every metadata file is paired with the same configured JWK file.
					oidcMetadataClients.add(new OIDCMetadataClient(file, clientConfiguration.getJwksFile()));
				}
			}
			return oidcMetadataClients;
		} catch (Exception e) {
			logger.debug(MessageFormat.format(
					" Error while creating OIDCMetadataClients Metadata URL {0} Metadata File {1} ", metadataUrl,
					metadataFile));
			throw new MessageBuilderException(e);
		}
	}

	public static String getIssuer(String input, NSLGrantType nslInputFormat) throws MessageBuilderException {
		String issuerURL = null;

		// Only the two access-token grant types carry a JWT whose issuer can be read here.
		if (nslInputFormat != NSLGrantType.ACCESS_TOKEN && nslInputFormat != NSLGrantType.FED_IDP_ACCESS_TOKEN) {
			logger.debug(" Unsupported NSL Grant Type " + nslInputFormat + " Expected Grant type "
					+ NSLGrantType.ACCESS_TOKEN + " and " + NSLGrantType.FED_IDP_ACCESS_TOKEN);
			throw new MessageBuilderException(" Unsupported NSLGrantType :" + nslInputFormat);
		}

		try {
			SignedJWT tokenJwt = SignedJWT.parse(input);
			// SignedJWT.parse decodes the header, claims and signature parts; a token without an
			// iss claim gives null.
			issuerURL = tokenJwt.getJWTClaimsSet().getIssuer();
		} catch (ParseException e) {
			logger.debug(" Unable to parse token");
			throw new MessageBuilderException(e);
		}
		return issuerURL;
	}

	public static IdpMetadata getIdpMetadata(String idpExpectedIssuer, List<IdpMetadataClient> idpMetadataClients)
			throws MessageBuilderException {
		IdpMetadata idpMetadata;

		for (IdpMetadataClient idpMetadataClient : idpMetadataClients) {
			idpMetadata = idpMetadataClient.retrieveMetadata();
			if (idpMetadata.getIssuer().equals(idpExpectedIssuer)) {
				return idpMetadata;
			}
		}
		// Also reached for an empty client list.
		return null;
	}

	public static IdpMetadata getIdpMetadata(ClientConfiguration clientConfiguration,
			List<IdpMetadataClient> idpMetadataClients) throws MessageBuilderException {
		IdpMetadata idpMetadata;

		try {
			for (IdpMetadataClient idpMetadataClient : idpMetadataClients) {
				idpMetadata = idpMetadataClient.retrieveMetadata();
				// Matching here goes by host, port and scheme prefix through checkURL rather than
				// by exact issuer string.
				if (checkURL(clientConfiguration.getDestination(), idpMetadata.getIssuer())) {
					return idpMetadata;
				}
			}
		} catch (Exception e) {
			logger.error(" Error occurred while finding IDP Metadata : ", e);
			throw new MessageBuilderException(e);
		}
		return null;
	}

	public static IdpMetadata getAuthenticationMetadata(List<IdpMetadataClient> idpMetadataClients)
			throws MessageBuilderException {
		if (idpMetadataClients == null || idpMetadataClients.isEmpty()) {
			logger.debug(" Unable to get idpExpectedIssuer. Idp Metadata Clients should have value");
			throw new MessageBuilderException(
					" Unable to get idpExpectedIssuer. Idp Metadata Clients should have value");
		}

		// Only the first client is consulted; the others are ignored.
		IdpMetadataClient idpMetadataClient = idpMetadataClients.get(0);
		return idpMetadataClient.retrieveMetadata();
	}

	// True when both URLs share host, effective port and the first 7 characters (scheme part)
	public static boolean checkURL(String input, String compare) throws Exception {
		try {
			URL url = new URL(input);
			URL compareUrl = new URL(compare);
			int portOne = url.getPort();
			portOne = portOne == -1 ? url.getDefaultPort() : portOne;
			int portTwo = compareUrl.getPort();
			portTwo = portTwo == -1 ? compareUrl.getDefaultPort() : portTwo;

			if (url.getHost().equals(compareUrl.getHost())
					&& compare.length() >= 7
					&& input.length() >= 7
					&& input.substring(0, 7)
							.equals(compare.substring(0, 7))
					&& portOne == portTwo) {

				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			throw e;
		}
	}
}
