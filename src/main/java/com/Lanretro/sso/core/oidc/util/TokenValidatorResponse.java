package com.lanretro.sso.core.oidc.util;

import com.lanretro.sso.client.validator.JwtClaims;

/** A response during JWT access token validation */
public class TokenValidatorResponse {

  /** Result for JWT */
  public enum Result {
    /**
     * toString yields the message rather than the constant name; use name() or valueOf with the
     * constant name when round-tripping.
     */
    Success("Success"),
    NoClaims("No claims"),
    ParseError("Parse error"),
    InvalidAudience("Invalid audience(aud)"),
    InvalidValidity("Invalid validity"),
    InvalidIssuer("Invalid issuer(iss)"),
    /**
     * The message text is returned by toString, so callers that log or compare these strings
     * depend on its exact spelling.
     */
    UnsupportedSignatureMethod("Unsuppported signature method"),
    SignatureMismatch("Signature mismatch"),
    InvalidScope("Invalid scope"),
    UnknownFailure("Unknown failure"),
    InvalidSubject("Invalid subject(sub)"),
    PublicKeyNotFound("Public key not found"),
    HmacSecretKeyNotFound("HMAC secret key not found"),
    InvalidExpirationTime("Invalid Expiration Time(exp)"),
    InvalidNotBeforeTime("Invalid Not Before Time(nbf)"),
    InvalidIssueTime("Invalid issue time(iat)"),
    ExpectedValueNotFound("Expected value not found"),
    EmptyToken("Null/Empty JWT Token"),
    JwtIssuerNotPresent("Empty/Null JWT Issuer"),
    MetadataIssuerNotPresent("Empty/Null Metadata Issuer"),
    AlgorithmNotPresentJwt("Algorithm not found in Jwt"),
    SupportedAlgorithmNotPresentMetadata("Algorithm not found in IdpMetadata"),
    UnsupportedAlgorithm("Unsupported algorithm"),
    FailedMetadataDownload("Unable to download metadata"),
    IssuerNotTrusted("Issuer is not trusted");

    private Result(String message) {
      this.message = message;
    }

    // Return string form for current enum
    @Override
    public String toString() {
      return message;
    }

    private String message;
  }

  private JwtClaims claims;
  /**
   * This field has package access, so classes in the same package can change the result after
   * construction, while claims stays private.
   */
  Result result;

  /**
   * Instantiates a new TokenValidatorResponse containing JWT claims and the validation result
   *
   * @param claims Jwt claims
   * @param result validation result
   */
  public TokenValidatorResponse(JwtClaims claims, Result result) {
    // Both values are stored as given; either may be null, for example the claims of a failed
    // validation.
    this.claims = claims;
    this.result = result;
  }

  /**
   * Returns defined JWT claims instance
   *
   * @return JWT Claims structure instance
   */
  public JwtClaims getClaims() {
    return claims;
  }

  /**
   * Returns token validation result
   *
   * @return Token validation Result
   */
  public Result getResult() {
    return result;
  }
}
