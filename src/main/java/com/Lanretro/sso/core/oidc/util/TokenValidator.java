package com.lanretro.sso.core.oidc.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSVerifier;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jwt.JWT;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import com.lanretro.sso.client.validator.JwtClaims;
import com.lanretro.sso.core.StringUtils;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TokenValidator {

  public static final Logger logger = LoggerFactory.getLogger(TokenValidator.class);

  /**
   * Verifies client side and server side signature of a JWT Note: For HMAC, the signing and
   * verification are identical.
   *
   * @param signedJWT JWT to verify
   * @param clientSecret HMAC Secret key for client HMAC signed JWT
   * @return TokenValidatorResponse.Result that has JWT verification status
   */
  protected TokenValidatorResponse.Result verifyJwtHmacSignature(
      SignedJWT signedJWT, String clientSecret) {
    try {
      if (signedJWT == null) {
        logger.debug("JWT is null");
        return TokenValidatorResponse.Result.ParseError;
      }

      // create a HMAC verifier based on client secret

      if (StringUtils.isEmpty(clientSecret)) {
        logger.debug("No client secret for HMAC");
        return TokenValidatorResponse.Result.HmacSecretKeyNotFound;
      }

      // The secret is used as raw UTF-8 bytes; MACVerifier rejects keys shorter than the
      // algorithm's minimum with a JOSEException, which is reported as ParseError.
      JWSVerifier verifier = new MACVerifier(clientSecret.getBytes(StandardCharsets.UTF_8));

      if (signedJWT.verify(verifier)) {
        return TokenValidatorResponse.Result.Success;
      } else {
        logger.debug("HMAC Signature mismatched");
        return TokenValidatorResponse.Result.SignatureMismatch;
      }
    } catch (JOSEException e) {
      logger.error("JOSE exception", e);
      return TokenValidatorResponse.Result.ParseError;
    }
  }

  /**
   * Verifies server side signature of a JWT
   *
   * @param signedJWT JWT to verify
   * @param publicKey Public key to validate signature
   * @return TokenValidatorResponse.Result that has JWT verification status
   */
  protected TokenValidatorResponse.Result verifyJwtRsaSignature(
      SignedJWT signedJWT, PublicKey publicKey) {
    try {
      if (signedJWT == null) {
        logger.debug("JWT is null");
        return TokenValidatorResponse.Result.ParseError;
      }

      // create a RSA verifier based on public key
      if (publicKey == null) {
        logger.debug("Public key not found");
        return TokenValidatorResponse.Result.PublicKeyNotFound;
      }

      // The cast throws ClassCastException for a non-RSA key; that exception is not caught here.
      JWSVerifier verifier = new RSASSAVerifier((RSAPublicKey) publicKey);

      if (signedJWT.verify(verifier)) {
        return TokenValidatorResponse.Result.Success;
      } else {
        logger.debug("RSA Signature mismatched");
        return TokenValidatorResponse.Result.SignatureMismatch;
      }
    } catch (JOSEException e) {
      logger.error("JOSE exception", e);
      return TokenValidatorResponse.Result.ParseError;
    }
  }

  /**
   * Validates presence of and value of a particular claim
   *
   * @param jwtToken Jwt token to validate
   * @param claim Claim name
   * @param expectedValue Expected value in string
   * @return TokenValidatorResponse.Result that has JWT verification status
   */
  protected TokenValidatorResponse.Result validateClaim(
      JWT jwtToken, String claim, String expectedValue) {
    try {
      // empty jwt claims
      if (jwtToken == null || jwtToken.getJWTClaimsSet() == null) {
        logger.debug("JWT contains no claims");
        return TokenValidatorResponse.Result.NoClaims;
      }

      // parse with respect to requested claim
      String claimValue = jwtToken.getJWTClaimsSet().getClaim(claim).toString();

      // match value
      if (!claimValue.equals(expectedValue)) {
        logger.debug("Claims not matched");
        return TokenValidatorResponse.Result.ExpectedValueNotFound;
      }
    } catch (ParseException e) {
      logger.error("Exception parsing access claim: ", e);
      return TokenValidatorResponse.Result.ParseError;
    }
    // possible NULL claim in token
    catch (NullPointerException e) {
      logger.error("Null pointer exception accessing claimValue: ", e);
      return TokenValidatorResponse.Result.ExpectedValueNotFound;
    }

    return TokenValidatorResponse.Result.Success;
  }

  /**
   * Validates commonly essential claims
   *
   * @param jwtToken Jwt token to validate
   * @param expectedIssuer Expected JWT token issuer
   * @param iatMaxMillisecondOff Maximum issuedAtTime allowance in milliseconds (before/after current Time).
   *     Set to -1 to disable such check
   * @param clockDriftMaxMillisecondOff Maximum clock drift allowance in milliseconds (before/after
   *     current Time) Set to -1 to disable such check
   * @return TokenValidatorResponse.Result that has JWT verification status
   */
  protected TokenValidatorResponse.Result validateCommonClaims(
      JWT jwtToken,
      String expectedIssuer,
      long iatMaxMillisecondOff,
      long clockDriftMaxMillisecondOff) {

    if (StringUtils.isEmpty(expectedIssuer)) {
      logger.error("Expected issuer not found");
      return TokenValidatorResponse.Result.ExpectedValueNotFound;
    }

    // empty jwt claims
    JWTClaimsSet jwtClaimsSet;
    try {
      if (jwtToken == null || jwtToken.getJWTClaimsSet() == null) {
        logger.error("JWT contains no claims");
        return TokenValidatorResponse.Result.NoClaims;
      }
      jwtClaimsSet = jwtToken.getJWTClaimsSet();

    } catch (ParseException e) {
      logger.error("Exception parsing access claim: ", e);
      return TokenValidatorResponse.Result.ParseError;
    }

    // match issuer, valid time
    String issuerClaim = jwtClaimsSet.getIssuer();
    if (!expectedIssuer.equals(issuerClaim)) {
      logger.debug("JWT's iss/issuer not matching");
      return TokenValidatorResponse.Result.InvalidIssuer;
    }

    Date expirationTime = jwtClaimsSet.getExpirationTime();
    Date notBeforeTime = jwtClaimsSet.getNotBeforeTime();
    Date issueTime = jwtClaimsSet.getIssueTime();

    // The exp, nbf and iat claims are all required here, even when the time checks that use them
    // are disabled.
    if (expirationTime == null) {
      logger.debug("JWT's expiration time is null");
      return TokenValidatorResponse.Result.InvalidExpirationTime;
    }

    if (notBeforeTime == null) {
      logger.debug("JWT's not before time is null");
      return TokenValidatorResponse.Result.InvalidNotBeforeTime;
    }

    if (issueTime == null) {
      logger.debug("JWT's issue time is null");
      return TokenValidatorResponse.Result.InvalidIssueTime;
    }

    TokenValidatorResponse.Result validTimeResult =
        validateTimeRestriction(
            expirationTime.getTime(),
            notBeforeTime.getTime(),
            issueTime.getTime(),
            iatMaxMillisecondOff,
            clockDriftMaxMillisecondOff);

    if (!validTimeResult.equals(TokenValidatorResponse.Result.Success)) {
      return validTimeResult;
    }

    // match subject
    if (StringUtils.isEmpty(jwtClaimsSet.getSubject())) {
      logger.debug("JWT's sub/subject is missing");
      return TokenValidatorResponse.Result.InvalidSubject;
    }

    return TokenValidatorResponse.Result.Success;
  }

  /**
   * Validates scopes
   *
   * @param jwtToken Jwt token to validate
   * @param expectedScopes Expected scopes
   * @return TokenValidatorResponse.Result that has JWT verification status
   */
  protected TokenValidatorResponse.Result validateScope(
      JWT jwtToken, List<String> expectedScopes) {
    List<String> jwtScopesList = new ArrayList<>();

    try {
      // empty jwt claims
      if (jwtToken == null || jwtToken.getJWTClaimsSet() == null) {
        logger.error("JWT contains no claims");
        return TokenValidatorResponse.Result.NoClaims;
      }

      if (expectedScopes == null) {
        logger.error("No scopes provided");
        return TokenValidatorResponse.Result.ExpectedValueNotFound;
      }

      // add to list: to search for matching later
      String claimScopes = jwtToken.getJWTClaimsSet().getStringClaim("scope");
      if (!StringUtils.isEmpty(claimScopes)) {
        // Scopes are split on single spaces, so doubled spaces yield empty entries; both sides are
        // lowercased, so matching ignores case.
        String[] jwtScopes = claimScopes.split(" ");
        for (int i = 0; i < jwtScopes.length; i++) {
          jwtScopesList.add(jwtScopes[i].toLowerCase());
        }
      }
    } catch (ParseException e) {
      logger.error("Exception parsing claim: ", e);
      return TokenValidatorResponse.Result.ParseError;
    }

    // search for expected scopes
    for (String scopeToFind : expectedScopes) {
      if (!jwtScopesList.contains(scopeToFind.toLowerCase())) {
        logger.debug("JWT's scope not found: " + scopeToFind);
        return TokenValidatorResponse.Result.InvalidScope;
      }
    }

    return TokenValidatorResponse.Result.Success;
  }

  protected TokenValidatorResponse.Result validateTimeRestriction(
      long expirationTimeMs,
      long notBeforeTimeMs,
      long issuedAtTimeMs,
      long iatMaxMillisecondOff,
      long clockDriftMaxMillisecondOff) {

    long currentTime = System.currentTimeMillis();

    // exp, nbf time check
    if (clockDriftMaxMillisecondOff < 0) {
      logger.debug("Disabled time check for (exp) and (nbf)");
    } else {
      // Expiry is extended by the drift allowance, so with exp=1000 and drift=300 the token is
      // still accepted at currentTime 1300 and rejected from 1301.
      if (currentTime > (expirationTimeMs + clockDriftMaxMillisecondOff)) {
        logger.debug(
            String.format("Current time(%d) has passed expired Time(%d)", currentTime, expirationTimeMs));
        return TokenValidatorResponse.Result.InvalidValidity;
      }

      // The not-before time is moved earlier by the same allowance: with nbf=5000 and drift=300
      // the token is accepted from currentTime 4700.
      if (currentTime < (notBeforeTimeMs - clockDriftMaxMillisecondOff)) {
        logger.debug(
            String.format("Current time(%d) has not reach valid Time(%d)", currentTime, notBeforeTimeMs));
        return TokenValidatorResponse.Result.InvalidValidity;
      }
    }

    // iat time check
    if (iatMaxMillisecondOff < 0) {
      logger.debug("Disabled time check for (iat)");
    } else {
      // The issue time may differ from now in either direction, so with iat=10000 and allowance
      // 500 any currentTime from 9500 to 10500 passes.
      long absTimeOff = Math.abs(currentTime - issuedAtTimeMs);
      if (absTimeOff > iatMaxMillisecondOff) {
        logger.debug(
            String.format(
                "Current time(%d) has not within issued time(%d +/- %d)",
                currentTime, issuedAtTimeMs, iatMaxMillisecondOff));
        return TokenValidatorResponse.Result.InvalidValidity;
      }
    }
    return TokenValidatorResponse.Result.Success;
  }
  /**
   * Parses SignedJWT response into a jwt claims structure
   *
   * @param claimsSet Nimbus based JWT claims
   * @return Parsed JWT claims in defined structure
   * @throws ParseException Exception if there are parsing errors
   */
  public static JwtClaims createClams(JWTClaimsSet claimsSet) throws ParseException {
    return createClaims(claimsSet);
  }

  /**
   * Parses SignedJWT response into a jwt claims structure
   *
   * @param claimsSet Nimbus based JWT claims
   * @return Parsed JWT claims in defined structure
   * @throws ParseException Exception if there are parsing errors
   */
  public static JwtClaims createClaims(JWTClaimsSet claimsSet) throws ParseException {
    JwtClaims claims = new JwtClaims();

    claims.setAudience(claimsSet.getAudience());
    claims.setExpirationTime(claimsSet.getExpirationTime());
    claims.setIssuer(claimsSet.getIssuer());
    claims.setIssueTime(claimsSet.getIssueTime());
    claims.setJwtId(claimsSet.getJWTID());
    claims.setNotBeforeTime(claimsSet.getNotBeforeTime());
    claims.setSubject(claimsSet.getSubject());

    String claimAddress = claimsSet.getStringClaim("address");
    // The address claim is read as a JSON string holding a flat string map; a value that is not a
    // string claim throws ParseException.
    claims.setAddress(jsonToHashMap(claimAddress));

    // auth_time is optional (access tokens seldom carry it); without it the claims keep 0.
    Long authTime = claimsSet.getLongClaim("auth_time");
    claims.setAuthTime(authTime == null ? 0L : authTime);
    claims.setName(claimsSet.getStringClaim("name"));
    claims.setEmail(claimsSet.getStringClaim("email"));
    claims.setGivenName(claimsSet.getStringClaim("given_name"));
    claims.setFamilyName(claimsSet.getStringClaim("family_name"));
    claims.setLocality(claimsSet.getStringClaim("locality"));
    claims.setRegion(claimsSet.getStringClaim("region"));
    claims.setPostalCode(claimsSet.getStringClaim("postal_code"));
    claims.setCountry(claimsSet.getStringClaim("country"));
    claims.setPhoneNumber(claimsSet.getStringClaim("phone_number"));
    claims.setPartnerUserId(claimsSet.getStringClaim("PartnerUserId"));
    claims.setIdp(claimsSet.getStringClaim("IdP"));
    claims.setPasswordHash(claimsSet.getStringClaim("password_hash"));
    claims.setAltGivenName(claimsSet.getStringClaim("alt_given_name"));
    claims.setAltFamilyName(claimsSet.getStringClaim("alt_family_name"));
    claims.setLanguage(claimsSet.getStringClaim("language"));
    claims.setLoaLevel(claimsSet.getStringClaim("loa_level"));
    claims.setMobilePhone(claimsSet.getStringClaim("mobile_phone"));
    claims.setOperation(claimsSet.getStringClaim("operation"));
    claims.setProductUpdate(claimsSet.getStringClaim("product_update"));
    claims.setProps(claimsSet.getClaims());

    // populate list of verified LOA levels
    String claimLoaLevelList = claimsSet.getStringClaim("verified_loa_level");
    // The verified LOA list must be a JSON array string; duplicates collapse in the set, and a
    // missing claim gives an empty set.
    claims.setVerifiedLoaLevel(new HashSet<>(jsonToArrayList(claimLoaLevelList)));

    String scopeString = claimsSet.getStringClaim("scope");

    // The scopes stay unset when the claim is absent or blank; the values are not lowercased,
    // unlike in validateScope.
    if (null != scopeString) {
      scopeString = scopeString.trim();
      if (!scopeString.isEmpty()) {
        claims.setScopes(Arrays.asList(scopeString.split(" ")));
      }
    }

    return claims;
  }

  static HashMap<String, String> jsonToHashMap(String jsonBody) throws JsonParseException {
    HashMap<String, String> output = new HashMap<>();
    if (!StringUtils.isEmpty(jsonBody)) {
      Type type = new TypeToken<HashMap<String, String>>() {}.getType();
      // Gson returns null for the JSON literal "null", so callers can receive null despite the
      // empty default.
      output = new Gson().fromJson(jsonBody, type);
    }
    return output;
  }

  static ArrayList<String> jsonToArrayList(String jsonBody) throws JsonParseException {
    ArrayList<String> output = new ArrayList<>();
    if (!StringUtils.isEmpty(jsonBody)) {
      Type type = new TypeToken<ArrayList<String>>() {}.getType();
      output = new Gson().fromJson(jsonBody, type);
    }
    return output;
  }
}
