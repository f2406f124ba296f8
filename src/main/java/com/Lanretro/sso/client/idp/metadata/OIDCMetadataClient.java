/*
 * Builds IdpMetadata for an OpenID Connect provider, either from a provider-metadata document read
 * from a URL or from a local metadata JSON file paired with a local JWK set file. The URL
 * constructors record only the URL, a refresh interval and the HTTP options for key retrieval, and
 * retrieveMetadataInternal later downloads and parses the document. The file constructor does all
 * the work at once and stores the result in staticMetadata. Both paths end in
 * getIdpMetadataFromOIDCProviderMetadata, which copies endpoints, issuer and signing algorithms,
 * picks a JWK source and collects RSA public keys by key use.
 */
package com.lanretro.sso.client.idp.metadata;

import com.nimbusds.jose.Algorithm;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.jwk.JWKMatcher;
import com.nimbusds.jose.jwk.JWKSelector;
import com.nimbusds.jose.jwk.JWKSet;
import com.nimbusds.jose.jwk.KeyUse;
import com.nimbusds.jose.jwk.RSAKey;
import com.nimbusds.jose.jwk.source.ImmutableJWKSet;
import com.nimbusds.jose.jwk.source.JWKSource;
import com.nimbusds.jose.jwk.source.RemoteJWKSet;
import com.nimbusds.jose.proc.SecurityContext;
import com.nimbusds.jose.util.DefaultResourceRetriever;
import com.nimbusds.oauth2.sdk.ParseException;
import com.nimbusds.openid.connect.sdk.op.OIDCProviderMetadata;
import com.lanretro.sso.client.builder.MessageBuilderException;
import com.lanretro.sso.core.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fetches meta-data from an OIDCProviderMetadata URL and parses.
 */
public class OIDCMetadataClient extends AbstractIdpMetadataClient {

	protected static final Logger logger = LoggerFactory.getLogger(OIDCMetadataClient.class);

	/**
	 * Timeouts are in milliseconds, so 30000 is 30 seconds for both connecting and reading.
	 */
	public static final int HTTP_CONNECT_TIMEOUT = 30000;
	public static final int HTTP_READ_TIMEOUT = 30000;
	/**
	 * Size cap in bytes for a fetched JWK set: 50 * 1024 = 51200.
	 */
	public static final int HTTP_SIZE_LIMIT = 50 * 1024;
	/**
	 * Lower bound for the refresh interval in milliseconds: 3600000 ms is one hour.
	 */
	public static final long MINIMUM_REFRESH_INTERVAL = 3600000;

	private URL metadataUrl;
	/**
	 * Used only when the JWK set is fetched from a remote URI; the metadata document itself is
	 * read through metadataUrl.openStream.
	 */
	private DefaultResourceRetriever httpOptions;

	/**
	 * No URL, refresh interval or HTTP options are set here, so the given metadata is used as it
	 * stands.
	 */
	public OIDCMetadataClient(IdpMetadata staticMetadata) {
		super(staticMetadata);
	}

	public OIDCMetadataClient(String metadataUrlStr, long refreshIntervalInSeconds)
			throws URISyntaxException, MalformedURLException {
		this(metadataUrlStr, refreshIntervalInSeconds, HTTP_CONNECT_TIMEOUT, HTTP_READ_TIMEOUT, HTTP_SIZE_LIMIT);
	}

	public OIDCMetadataClient(String metadataUrlStr, long refreshIntervalInSeconds, int connectTimeout,
			int readTimeout, int sizeLimit) throws URISyntaxException, MalformedURLException {
		// Parsing through URI first rejects strings that break URI syntax with URISyntaxException
		// before conversion to a URL.
		this.metadataUrl = new URI(metadataUrlStr).toURL();
		// Seconds become milliseconds and are raised to at least one hour: 600 s gives 600000, so
		// 3600000 is used, while 86400 s gives 86400000.
		this.refreshInterval = Math.max(MINIMUM_REFRESH_INTERVAL, refreshIntervalInSeconds * 1000);
		this.httpOptions = new DefaultResourceRetriever(connectTimeout, readTimeout, sizeLimit);
	}

	/**
	 * Constructor to specify files to load OIDC Metadata and JWK from
	 *
	 * @param metadataFileName File name with OIDC Metadata Json
	 * @param jwkFileName      File name with JWK Set Json
	 * @throws FileNotFoundException If any file cannot be found or if incorrect
	 *                               content
	 */
	public OIDCMetadataClient(String metadataFileName, String jwkFileName) throws FileNotFoundException {
		// Verify OIDCProviderMetadata file and load contents
		if (null == metadataFileName || (metadataFileName = metadataFileName.trim()).isEmpty()) {
			throw new FileNotFoundException("OIDCProviderMetadata file not specified");
		}

		// Verify JWK set file
		if (null == jwkFileName || (jwkFileName = jwkFileName.trim()).isEmpty()) {
			throw new FileNotFoundException("JSON Web Key file not specified");
		}
		// Existence is checked only after both names are non-empty, and every failure in this
		// constructor, including parse and key errors, surfaces as FileNotFoundException.
		File metadataFile = new File(metadataFileName);
		if (!metadataFile.exists()) {
			throw new FileNotFoundException("Filename [" + metadataFileName + "] not found");
		}
		File jwkFile = new File(jwkFileName);
		if (!jwkFile.exists()) {
			throw new FileNotFoundException("Filename [" + jwkFileName + "] not found");
		}

		// Read the contents of the metadata file
		Scanner scanner = new Scanner(metadataFile, StandardCharsets.UTF_8.toString());
		// Lines are joined without newline characters; JSON treats line breaks between tokens as
		// whitespace, so the joined text parses the same.
		StringBuilder metadataBuilder = new StringBuilder();
		while (scanner.hasNextLine()) {
			metadataBuilder.append(scanner.nextLine());
		}
		String metadata = metadataBuilder.toString();

		// Check to see if the file contains the OIDC provider metadata
		if ((metadata = metadata.trim()).isEmpty()) {
			throw new FileNotFoundException("Filename [" + metadataFileName
					+ "] does not contain valid OIDC provider metadata, no content");
		}

		OIDCProviderMetadata providerMetadata = null;
		try {
			// The Nimbus OAuth 2.0 ParseException is turned into FileNotFoundException with the
			// file name in the message.
			providerMetadata = OIDCProviderMetadata.parse(metadata);
		} catch (ParseException e) {
			throw new FileNotFoundException("Filename [" + metadataFileName
					+ "] does not contain valid OIDC provider metadata, unable to parse");
		}

		// Generate metadata
		try {
			// Passing jwkFile makes the keys come from the local file rather than from the
			// jwks_uri in the metadata.
			staticMetadata = getIdpMetadataFromOIDCProviderMetadata(providerMetadata, jwkFile);
		} catch (java.text.ParseException | IOException | JOSEException | MessageBuilderException e) {
			throw new FileNotFoundException("Unable to create IDP metadata using the OIDC provider metadata in ["
					+ metadataFileName + "] and JWK file [" + jwkFileName + "]: " + e.getMessage());
		}
	}

	@Override
	protected IdpMetadata retrieveMetadataInternal() throws Exception {
		InputStream in = metadataUrl.openStream();
		Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.toString());
		// With the "\A" delimiter the whole stream is one token, so next() returns the full body;
		// an empty stream gives an empty string that is passed on to parse.
		String oidcMetadataStr = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		in.close();

		// A null file forces the JWK set to be taken from the jwks_uri in the fetched metadata.
		return getIdpMetadataFromOIDCProviderMetadata(OIDCProviderMetadata.parse(oidcMetadataStr), null);
	}

	private IdpMetadata getIdpMetadataFromOIDCProviderMetadata(OIDCProviderMetadata providerMetadata,
			File jwkSetJsonFile)
			throws java.text.ParseException, IOException, JOSEException, MessageBuilderException {
		if (null == providerMetadata) {
			throw new MessageBuilderException("OIDCProviderMetadata is null from " + this.metadataUrl.toString());
		}

		// The issuer is required because MetadataLoader matches metadata to tokens and
		// destinations by this value.
		if (null == providerMetadata.getIssuer()) {
			throw new MessageBuilderException("No issuer in the OIDC metadata from " + this.metadataUrl.toString());
		}

		IdpMetadata idpMetadata = new IdpMetadata();
		idpMetadata.setSingleSignOnServiceURI(providerMetadata.getAuthorizationEndpointURI());
		idpMetadata.setSingleLogoutServiceURI(providerMetadata.getEndSessionEndpointURI());
		idpMetadata.setTokenEndpointURI(providerMetadata.getTokenEndpointURI());
		idpMetadata.setUserInfoEndpointURI(providerMetadata.getUserInfoEndpointURI());

		idpMetadata.setIssuer(providerMetadata.getIssuer().toString());
		idpMetadata.setJwkSetURI(providerMetadata.getJWKSetURI());

		// Supported ID Token signing algorithms
		idpMetadata.setSigningAlgoSupported(toListString(providerMetadata.getIDTokenJWSAlgs()));

		// JWK set
		JWKSource jwkSource;
		// A local JWK file takes precedence when it exists; a file that was given but no longer
		// exists falls back to the jwks_uri, and only when both are absent does this fail.
		if (null != jwkSetJsonFile && jwkSetJsonFile.exists()) {
			jwkSource = getJWKSource(jwkSetJsonFile);
		} else if (null != providerMetadata.getJWKSetURI()) {
			jwkSource = getJWKSource(providerMetadata.getJWKSetURI().toURL());
		} else {
			throw new MessageBuilderException("No JWK set URI in the OIDC metadata from " + this.metadataUrl.toString());
		}

		// JWK for signing
		idpMetadata.setSigningKeys(getPublicKeys(jwkSource, KeyUse.SIGNATURE));

		// JWK for encryption
		idpMetadata.setEncryptionKeys(getPublicKeys(jwkSource, KeyUse.ENCRYPTION));

		// Only signing keys are required; the encryption key map may be empty.
		if (null == idpMetadata.getSigningKeys() || 0 == idpMetadata.getSigningKeys().size()) {
			throw new MessageBuilderException(
					"OIDC metadata for issuer " + idpMetadata.getIssuer() + " has no signing keys");
		}

		return idpMetadata;
	}

	private JWKSource<SecurityContext> getJWKSource(File jwkSetJsonFile)
			throws java.text.ParseException, IOException {
		// The JWK set is read once from the file and held fixed for later key lookups.
		return new ImmutableJWKSet<>(JWKSet.load(jwkSetJsonFile));
	}

	private JWKSource<SecurityContext> getJWKSource(URL jwkSetURI) {
		// RemoteJWKSet fetches the URL on demand using the connect and read timeouts and size
		// limit held in httpOptions.
		return new RemoteJWKSet<>(jwkSetURI, httpOptions);
	}

	private Map<String, PublicKey> getPublicKeys(JWKSource<SecurityContext> jwkSource, KeyUse keyUse)
			throws JOSEException {
		Map<String, PublicKey> publicKeys = new HashMap<>();
		// Keys are selected only by their use value; type is filtered below.
		JWKMatcher.Builder builder = (new JWKMatcher.Builder()).keyUse(keyUse);
		JWKSelector jwkSelector = new JWKSelector(builder.build());
		List<JWK> jwkList = jwkSource.get(jwkSelector, null);
		if (null != jwkList) {
			for (JWK jwk : jwkList) {
				// Only RSA keys are kept; keys of other types that match the use are skipped.
				if (jwk instanceof RSAKey) {
					// The key ID is the map key; a key without one gets its hashCode as a decimal
					// string, and a later key with the same ID replaces the earlier one.
					publicKeys.put(
							StringUtils.isEmpty(jwk.getKeyID()) ? Integer.toString(jwk.hashCode()) : jwk.getKeyID(),
							((RSAKey) jwk).toPublicKey());
				}
			}
		}

		return publicKeys;
	}

	private List<String> toListString(List<JWSAlgorithm> jwsAlgorithms) {
		// A provider that lists no ID token algorithms gives an empty list instead of null;
		// otherwise each algorithm becomes its name, such as "RS256".
		if (null == jwsAlgorithms) {
			return new ArrayList<>();
		} else {
			return jwsAlgorithms.stream().map(Algorithm::toString).collect(Collectors.toList());
		}
	}
}
