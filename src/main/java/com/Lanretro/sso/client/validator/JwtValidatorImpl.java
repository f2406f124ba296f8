/*
 * Validates signed JWTs against OpenID Connect issuers kept in a static issuer-to-metadata-client
 * map. The constructors fill that map with static metadata first, then with trusted issuers
 * resolved through their discovery document. validate runs a fixed chain of checks: parse, issuer
 * present and registered, metadata retrievable and matching, then optional signature and claims
 * checks. It returns at the first failure with null claims and that result. Signature checking
 * picks its path from the header algorithm and the metadata's supported list, using the metadata
 * keys for RSA or the option's HMAC secret; claims checks and claim extraction come from the
 * inherited TokenValidator.
 */
package com.lanretro.sso.client.validator;

import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import com.lanretro.sso.client.builder.MessageBuilderException;
import com.lanretro.sso.client.idp.metadata.IdpMetadata;
import com.lanretro.sso.client.idp.metadata.IdpMetadataClient;
import com.lanretro.sso.client.idp.metadata.OIDCMetadataClient;
import com.lanretro.sso.core.StringUtils;
import com.lanretro.sso.core.oidc.OIDCException;
import com.lanretro.sso.core.oidc.util.TokenValidator;
import com.lanretro.sso.core.oidc.util.TokenValidatorResponse;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.security.PublicKey;
import java.text.ParseException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JwtValidatorImpl extends TokenValidator implements JwtValidator {

  public static final String WELL_KNOWN_SUFFIX = "/.well-known/openid-configuration";
  public static final Logger logger = LoggerFactory.getLogger(JwtValidatorImpl.class);
  /**
   * Static, so every instance reads and writes the same registrations: an issuer added through one
   * validator is trusted by all. Keys are issuer strings exactly as given.
   */
  private static Map<String, IdpMetadataClient> issuerToIdpMetadataClientMap =
      new ConcurrentHashMap<>();
  // default cache refresh time is 24 hours
  private static final long METADATA_CACHE_REFRESH_TIME_MILLISECONDS = 24 * 60 * 60 * 1000L;

  /**
   * Constructor for JwtValidator.
   *
   * @param trustedIssuers   List of trusted issuers (i.e. IdP services)
   * @param staticMetadataList List of IdPs. If not used, pass null.
   * @throws OIDCException if there is an error
   */
  public JwtValidatorImpl(
      List<String> trustedIssuers,
      List<IdpMetadata> staticMetadataList)
      throws OIDCException {
    // Static metadata goes in before trusted issuers so that an issuer present in both keeps its
    // fixed metadata client, because addTrustedIssuer skips issuers already registered and never
    // replaces them with a discovery client.
    if (null != staticMetadataList) {
      for (IdpMetadata staticMetadata : staticMetadataList) {
        addKnownIdpMetadata(staticMetadata);
      }
    }
    setTrustedIssuers(trustedIssuers);
  }

  public JwtValidatorImpl(
      List<String> trustedIssuers)
      throws OIDCException {
    this(trustedIssuers, null);
  }

  /**
   * Registers nothing, so until issuers are added validate returns IssuerNotTrusted for any
   * parsable token that carries an issuer.
   */
  public JwtValidatorImpl() {
    //no op
  }

  public void setTrustedIssuers(List<String> trustedIssuers)
      throws OIDCException {
    if (null != trustedIssuers) {
      for (String issuer : trustedIssuers) {
        addTrustedIssuer(issuer);
      }
    }
  }

  public void addKnownIdpMetadata(IdpMetadata idpMetadata) {
    if ((null != idpMetadata)
        && (null != idpMetadata.getIssuer())
        && (!idpMetadata.getIssuer().isEmpty())) {
      // An already registered issuer is left untouched, so the first registration for an issuer
      // wins; entries with a null or empty issuer are ignored above.
      if (!this.isIssuerTrusted(idpMetadata.getIssuer())) {
        issuerToIdpMetadataClientMap.put(idpMetadata.getIssuer(), new OIDCMetadataClient(idpMetadata));
      }
    }
  }

  @Override
  public void addTrustedIssuer(String issuer) throws OIDCException {
    if ((null != issuer) && (!issuer.isEmpty())) {
      if (!isIssuerTrusted(issuer)) {
        // Only one trailing slash is dropped before the suffix is appended, so an issuer ending in
        // a slash yields the discovery path without a double slash; the map key still keeps the
        // issuer as given.
        String issuerBase =
            (issuer.endsWith("/") ? issuer.substring(0, issuer.length() - 1) : issuer);
        try {
          // The refresh period is passed in seconds: 24*60*60*1000 ms divided by 1000 gives 86400.
          issuerToIdpMetadataClientMap.put(issuer, new OIDCMetadataClient(
              issuerBase + WELL_KNOWN_SUFFIX, METADATA_CACHE_REFRESH_TIME_MILLISECONDS / 1000));
        } catch (URISyntaxException | MalformedURLException e) {
          throw new OIDCException("Unable to download IdpMetadata for issuer: " + issuer, e);
        }
      }
    }
  }

  @Override
  public boolean isIssuerTrusted(String issuer) {
    // Trust is an exact string match, so an issuer registered with a trailing slash does not trust
    // tokens whose iss lacks it.
    return issuerToIdpMetadataClientMap.containsKey(issuer)
        && null != issuerToIdpMetadataClientMap.get(issuer);
  }

  /**
   * The first failing check is returned with null claims, and only full success carries claims.
   * option is read directly, so it must be non-null, for example
   * JwtValidatorOption.DEFAULT_OPTIONS.
   */
  @Override
  public TokenValidatorResponse validate(String jwt, JwtValidatorOption option) {
    if (StringUtils.isEmpty(jwt)) {
      return new TokenValidatorResponse(null, TokenValidatorResponse.Result.EmptyToken);
    }
    SignedJWT signedJwt;
    JWTClaimsSet jwtClaimsSet;
    // verify JWT can be parsed
    try {
      signedJwt = SignedJWT.parse(jwt);
    } catch (ParseException e) {
      logger.debug("Unable to parse the JWT");
      return new TokenValidatorResponse(null, TokenValidatorResponse.Result.ParseError);
    }
    // verify JWT claims can be parse
    try {
      jwtClaimsSet = signedJwt.getJWTClaimsSet();
    } catch (ParseException e) {
      logger.debug("Unable to get the JWTClaimsSet from the JWT");
      return new TokenValidatorResponse(null, TokenValidatorResponse.Result.ParseError);
    }
    if (null == jwtClaimsSet) {
      return new TokenValidatorResponse(null, TokenValidatorResponse.Result.NoClaims);
    }
    // verify issuer exists in claims
    String jwtIssuer = jwtClaimsSet.getIssuer();
    if ((null == jwtIssuer) || (jwtIssuer.trim().isEmpty())) {
      return new TokenValidatorResponse(null, TokenValidatorResponse.Result.JwtIssuerNotPresent);
    }
    // verify issuer is trusted
    if (!isIssuerTrusted(jwtIssuer)) {
      return new TokenValidatorResponse(null, TokenValidatorResponse.Result.IssuerNotTrusted);
    }
    // verify metadata client can retrieve metadata
    IdpMetadata idpMetadata;
    try {
      // A metadata download failure maps to FailedMetadataDownload instead of propagating.
      idpMetadata = issuerToIdpMetadataClientMap.get(jwtIssuer).retrieveMetadata();
    } catch (MessageBuilderException e) {
      logger.debug("Unable to download metadata for issuer: " + jwtIssuer);
      return new TokenValidatorResponse(null,
          TokenValidatorResponse.Result.FailedMetadataDownload);
    }
    // verify retrieved metadata contains issuer
    if ((null == idpMetadata.getIssuer()) || (idpMetadata.getIssuer().isEmpty())) {
      logger.debug(
          "Retrieved metadata with no issuer when expecting the issuer " + jwtIssuer);
      return new TokenValidatorResponse(null,
          TokenValidatorResponse.Result.MetadataIssuerNotPresent);
    }
    // verify the jwt issuer equals to idp metadata issuer
    if (!jwtIssuer.equals(idpMetadata.getIssuer())) {
      logger.debug("Retrieved metadata with the issuer " + idpMetadata.getIssuer()
          + " but expected the issuer " + jwtIssuer);
      return new TokenValidatorResponse(null, TokenValidatorResponse.Result.InvalidIssuer);
    }

    // verify jwt signature using the retrieved metadata
    if (option.signatureValidationEnabled) {
      TokenValidatorResponse.Result verificationResponse = verifySignature(signedJwt, option,
          idpMetadata);
      if (!TokenValidatorResponse.Result.Success.equals(verificationResponse)) {
        logger.debug(
            "Signature validation failed for JWT with issuer " + jwtIssuer);
        return new TokenValidatorResponse(null, verificationResponse);
      }
    }
    // verify common claims
    if (option.claimsValidationEnabled) {
      TokenValidatorResponse.Result tokenValidationResult = validateCommonClaims(signedJwt,
          jwtIssuer,
          option.iatMaxMilisecondOff, option.clockDriftMaxMillisecondOff);
      if (!tokenValidationResult.equals(TokenValidatorResponse.Result.Success)) {
        return new TokenValidatorResponse(null, tokenValidationResult);
      }
    }
    // Claim extraction can still fail after every check has passed, and that failure is reported
    // as ParseError.
    try {
      JwtClaims claims = createClaims(jwtClaimsSet);
      return new TokenValidatorResponse(claims, TokenValidatorResponse.Result.Success);
    } catch (ParseException e) {
      logger.debug("Error occurred while parse claims from Jwt ", e);
      return new TokenValidatorResponse(null, TokenValidatorResponse.Result.ParseError);
    }
  }

  /**
   * The header algorithm must appear in the metadata's supported list, compared case-insensitively
   * by uppercasing both sides. For example, header RS256 against a list containing rs256 matches
   * and goes to the RSA path. A listed algorithm outside the RS and HS families, or an unlisted
   * one, returns UnsupportedAlgorithm.
   */
  private TokenValidatorResponse.Result verifySignature(SignedJWT signedJwt,
      JwtValidatorOption option,
      IdpMetadata idpMetadata) {
    // sanity checks
    if (null == signedJwt.getHeader()) {
      return TokenValidatorResponse.Result.ExpectedValueNotFound;
    }
    JWSAlgorithm signingAlgorithm = signedJwt.getHeader().getAlgorithm();
    if (null == signingAlgorithm) {
      logger.debug("JWT does not contain the algorithm field");
      return TokenValidatorResponse.Result.AlgorithmNotPresentJwt;
    }
    String algoName = signingAlgorithm.getName().toUpperCase();

    // the algorithm must be listed in the metadata; RS* and HS* are verified
    List<String> signAlgoSupported = idpMetadata.getSigningAlgoSupported();
    if ((null == signAlgoSupported) || (signAlgoSupported.size() < 1)) {
      logger.debug(
          "Metadata for issuer " + idpMetadata.getIssuer() + " has no signing algorithms");
      return TokenValidatorResponse.Result.SupportedAlgorithmNotPresentMetadata;
    }
    List<String> uppercaseAlgorithms = signAlgoSupported.stream()
        .map(String::toUpperCase).collect(Collectors.toList());
    if (uppercaseAlgorithms.contains(algoName)) {
      if (algoName.startsWith("RS")) {
        return verifyRsaSignature(signedJwt, option, idpMetadata);
      }
      else if (algoName.startsWith("HS")) {
        // The HMAC path uses the secret from the option, which is null unless the caller set one.
        return verifyJwtHmacSignature(signedJwt, option.hmacSecretKey);
      }
    }
    logger.debug(
        "Unsupported signature algorithm: "
            + signingAlgorithm.getName());
    return TokenValidatorResponse.Result.UnsupportedAlgorithm;
  }

  /**
   * When kid lookup is enabled and the header has a kid, only the metadata key for that kid is
   * tried, with no fallback to the other keys. Otherwise each signing key is tried in list order
   * and the first success wins; an empty key list gives SignatureMismatch.
   */
  protected TokenValidatorResponse.Result verifyRsaSignature(SignedJWT signedJwt,
      JwtValidatorOption option,
      IdpMetadata idpMetadata) {
    String kid = signedJwt.getHeader().getKeyID();
    if (option.jwtKidEnabled && !StringUtils.isEmpty(kid)) {
      return verifyJwtRsaSignature(signedJwt, idpMetadata.getSigningKey(kid));
    }

    List<PublicKey> publicKeys = idpMetadata.getSigningKeys();
    for (PublicKey pk : publicKeys) {
      // verify JWT token matches to the one of the OP key
      TokenValidatorResponse.Result signatureVerifyResult = verifyJwtRsaSignature(signedJwt,
          pk);
      if (signatureVerifyResult.equals(TokenValidatorResponse.Result.Success)) {
        return signatureVerifyResult;
      }
    }
    logger.debug("Signature mismatched");
    return TokenValidatorResponse.Result.SignatureMismatch;
  }
}
