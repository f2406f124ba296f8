/*
 * Holds the switches and time limits that JwtValidatorImpl reads directly from the protected
 * fields, with setters that return this for chaining. The no-argument constructor enables claims,
 * signature and kid-based key checks, leaves the HMAC secret null, and sets a one-minute clock
 * drift and a one-hour iat limit. The copy constructor duplicates another instance's values.
 */
package com.lanretro.sso.client.validator;

/**
 * JWT Validation options
 */

public class JwtValidatorOption {

  public static final long IAT_MAX_TIME_MILLISECOND = 60 * 60 * 1000L; // 1 hour
  public static final long CLOCK_DRIFT_MAX_TIME_MILLISECOND = 1 * 60 * 1000L; // 1 minute
  /**
   * Both presets are shared mutable instances: a setter called on one changes it for every user.
   * Variations are derived through the copy constructor, for example new
   * JwtValidatorOption(DEFAULT_OPTIONS).setJwtKidEnabled(false).
   */
  public static final JwtValidatorOption DEFAULT_OPTIONS = new JwtValidatorOption();
  public static final JwtValidatorOption SKIP_SIGNATURE_VALIDATION = new JwtValidatorOption()
      .setSignatureValidationEnabled(false);

  protected boolean claimsValidationEnabled;
  protected boolean signatureValidationEnabled;
  protected boolean jwtKidEnabled;
  protected String hmacSecretKey;
  /**
   * Both constructors overwrite these initial values, so in practice the defaults come from the
   * constants above.
   */
  protected long clockDriftMaxMillisecondOff = 60 * 1000L; // default one minute;
  protected long iatMaxMilisecondOff = 60 * 60 * 1000L; // default one hour



  public JwtValidatorOption() {
    this.setClaimsValidationEnabled(true);
    this.setSignatureValidationEnabled(true);
    this.setJwtKidEnabled(true);
    this.setHmacSecretKey(null);
    this.setClockDriftMaxMillisecondOff(CLOCK_DRIFT_MAX_TIME_MILLISECOND);
    this.setIatMaxMillisecondOff(IAT_MAX_TIME_MILLISECOND);
  }

  public JwtValidatorOption(JwtValidatorOption that) {
    this.setClaimsValidationEnabled(that.isClaimsValidationEnabled());
    this.setSignatureValidationEnabled(that.isSignatureValidationEnabled());
    this.setJwtKidEnabled(that.isJwtKidEnabled());
    this.setHmacSecretKey(that.getHmacSecretKey());
    this.setClockDriftMaxMillisecondOff(that.getClockDriftMaxMillisecondOff());
    this.setIatMaxMillisecondOff(that.getIatMaxMillisecondOff());
  }

  public boolean isClaimsValidationEnabled() {
    return claimsValidationEnabled;
  }

  public JwtValidatorOption setClaimsValidationEnabled(boolean claimsValidationEnabled) {
    this.claimsValidationEnabled = claimsValidationEnabled;
    return this;
  }

  public boolean isSignatureValidationEnabled() {
    return signatureValidationEnabled;
  }

  public JwtValidatorOption setSignatureValidationEnabled(boolean signatureValidationEnabled) {
    this.signatureValidationEnabled = signatureValidationEnabled;
    return this;
  }

  public boolean isJwtKidEnabled() {
    return jwtKidEnabled;
  }

  public JwtValidatorOption setJwtKidEnabled(boolean jwtKidEnabled) {
    this.jwtKidEnabled = jwtKidEnabled;
    return this;
  }

  public String getHmacSecretKey () {
    return hmacSecretKey;
  }

  /**
   * In the validator this key is used only for HS-family signatures; RSA verification ignores it.
   */
  public JwtValidatorOption setHmacSecretKey (String key) {
    this.hmacSecretKey = key;
    return this;
  }

  public long getClockDriftMaxMillisecondOff() {
    return clockDriftMaxMillisecondOff;
  }

  public JwtValidatorOption setClockDriftMaxMillisecondOff(long clockDriftMaxMillisecondOff) {
    this.clockDriftMaxMillisecondOff = clockDriftMaxMillisecondOff;
    return this;
  }

  public long getIatMaxMillisecondOff() {
    return iatMaxMilisecondOff;
  }

  public JwtValidatorOption setIatMaxMillisecondOff(long iatMaxMilisecondOff) {
    this.iatMaxMilisecondOff = iatMaxMilisecondOff;
    return this;
  }
}
