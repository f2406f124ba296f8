package com.lanretro.sso.client.validator;

import com.lanretro.sso.client.idp.metadata.IdpMetadata;
import com.lanretro.sso.core.oidc.OIDCException;
import com.lanretro.sso.core.oidc.util.TokenValidatorResponse;

/**
 * Validates JWTs against a registry of trusted issuers, whose metadata comes from discovery or is
 * added statically.
 */
public interface JwtValidator {

  /**
   * Validate the given JWT, including:
   * 1. JWS signature in compact serialized JWT
   * 2. empty check of claims set
   * 3. common claims such as issuer and iat
   */
  TokenValidatorResponse validate(String jwt, JwtValidatorOption option);

  /**
   * IMPORTANT:
   * this method is to add IdP which does not support/allow Discovery. IdpMetadata must contain well
   * formed data, otherwise library functionality is not guaranteed.
   */
  void addKnownIdpMetadata(IdpMetadata metadata);

  /**
   * Add a trusted issuer, i.e. IdP service
   *
   * @param issuer in JWT claims
   */
  void addTrustedIssuer(String issuer) throws OIDCException;

  /**
   * Check whether given issuer is trusted
   */
  boolean isIssuerTrusted(String issuer);
}
