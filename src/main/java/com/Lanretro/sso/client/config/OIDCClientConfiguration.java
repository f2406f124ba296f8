/*
 * Holds the OIDC client settings on top of the shared client configuration and turns them into the
 * form the JWT validator uses. Plain getters and setters store the values. getScopeList splits the
 * stored scope string into a list. getJwtValidatorOption builds a fresh validator option only when
 * the override flag is set, and otherwise returns the shared defaults. The loader in this document
 * fills these fields, and the protocol handler reads them.
 */
package com.lanretro.sso.client.config;

import com.lanretro.sso.client.validator.JwtValidatorOption;

import java.util.ArrayList;
import java.util.List;

public class OIDCClientConfiguration extends ClientConfiguration {

    private static final long serialVersionUID = -4735788112171026298L;
    private String oidcClientId;
    private String oidcClientSecret;
    private String oidcJwksFile;
    private String oidcScope;
    private String oidcJwtTokenValidator;
    private boolean jwtClaimsValidationEnabled;
    private boolean jwtSignatureValidationEnabled;
    private boolean jwtKidEnabled;
    private String hmacSecretKey;

    /**
     * Both tolerances are in milliseconds. The loader converts configured minutes and stores -1
     * when a value is absent or is "-1". Without the override they stay at 0.
     */
    private long jwtClockDriftMaxMilliSecondsOff;
    private long jwtIatMaxMilliSecondsOff;
    /**
     * When false, getJwtValidatorOption ignores every jwt* field and hmacSecretKey and returns
     * JwtValidatorOption.DEFAULT_OPTIONS.
     */
    private boolean jwtOverrideValidatorOption;

    public String getClientId() {
        return oidcClientId;
    }

    public void setClientId(String oidcClientId) {
        this.oidcClientId = oidcClientId;
    }

    public String getClientSecret() {
        return oidcClientSecret;
    }

    public void setClientSecret(String oidcClientSecret) {
        this.oidcClientSecret = oidcClientSecret;
    }

    public String getJwksFile() {
        return oidcJwksFile;
    }

    public void setJwksFile(String oidcJwksFile) {
        this.oidcJwksFile = oidcJwksFile;
    }

    public String getScope() {
        return oidcScope;
    }

    public void setScope(String oidcScope) {
        this.oidcScope = oidcScope;
    }

    public String getJwtTokenValidator() {
        return oidcJwtTokenValidator;
    }

    public void setJwtTokenValidator(String oidcJwtTokenValidator) {
        this.oidcJwtTokenValidator = oidcJwtTokenValidator;
    }

    /**
     * Splits on single spaces, trims each piece and drops empty pieces. For example, "openid
     * profile " gives ["openid", "profile"], because the empty piece between the two spaces is
     * skipped. A null scope gives an empty list, never null, and each call builds a new list.
     */
    public List<String> getScopeList() {
        List<String> retval = new ArrayList<String>();

        if (this.getScope() != null) {
            String[] list = this.getScope().split(" ");
            for (int i = 0; i < list.length; i++) {
                String value = list[i].trim();
                if (!value.isEmpty()) {
                    retval.add(value);
                }
            }
        }

        return retval;
    }

    /**
     * Writes the same field as setJwtTokenValidator, so either setter sets the validator class
     * name read by the protocol handler.
     */
    public void setOidcJwtTokenValidator(String oidcJwtTokenValidator) {
        this.oidcJwtTokenValidator = oidcJwtTokenValidator;
    }

    public boolean isJwtClaimsValidationEnabled() {
        return jwtClaimsValidationEnabled;
    }

    public void setJwtClaimsValidationEnabled(boolean jwtClaimsValidationEnabled) {
        this.jwtClaimsValidationEnabled = jwtClaimsValidationEnabled;
    }

    public boolean isJwtSignatureValidationEnabled() {
        return jwtSignatureValidationEnabled;
    }

    public void setJwtSignatureValidationEnabled(boolean jwtSignatureValidationEnabled) {
        this.jwtSignatureValidationEnabled = jwtSignatureValidationEnabled;
    }

    public long getJwtClockDriftMaxMilliSecondsOff() {
        return jwtClockDriftMaxMilliSecondsOff;
    }

    public void setJwtClockDriftMaxMilliSecondsOff(long jwtClockDriftMaxMilliSecondsOff) {
        this.jwtClockDriftMaxMilliSecondsOff = jwtClockDriftMaxMilliSecondsOff;
    }

    public long getJwtIatMaxMilliSecondsOff() {
        return jwtIatMaxMilliSecondsOff;
    }

    public void setJwtIatMaxMilliSecondsOff(long jwtIatMaxMilliSecondsOff) {
        this.jwtIatMaxMilliSecondsOff = jwtIatMaxMilliSecondsOff;
    }

    public boolean isJwtOverrideValidatorOption() {
        return jwtOverrideValidatorOption;
    }

    public void setJwtOverrideValidatorOption(boolean jwtOverrideValidatorOption) {
        this.jwtOverrideValidatorOption = jwtOverrideValidatorOption;
    }

    public boolean isJwtKidEnabled() {
        return jwtKidEnabled;
    }

    public void setJwtKidEnabled(boolean jwtKidEnabled) {
        this.jwtKidEnabled = jwtKidEnabled;
    }

    public String getHmacSecretKey() {
        return hmacSecretKey;
    }

    public void setHmacSecretKey(String hmacSecretKey) {
        this.hmacSecretKey = hmacSecretKey;
    }

    public JwtValidatorOption getJwtValidatorOption() {

        // Without the override, the one static DEFAULT_OPTIONS reference goes to every caller. Any
        // change made to it through its setters would be seen by all of them.
        JwtValidatorOption option = JwtValidatorOption.DEFAULT_OPTIONS;
        if (isJwtOverrideValidatorOption()) {
            // Copies every override field, including ones the loader left at false or 0 because
            // their key was missing.
            option = new JwtValidatorOption();
            option.setClaimsValidationEnabled(isJwtClaimsValidationEnabled());
            option.setClockDriftMaxMillisecondOff(jwtClockDriftMaxMilliSecondsOff);
            option.setHmacSecretKey(getHmacSecretKey());
            option.setIatMaxMillisecondOff(jwtIatMaxMilliSecondsOff);
            option.setSignatureValidationEnabled(isJwtSignatureValidationEnabled());
            option.setJwtKidEnabled(isJwtKidEnabled());
        }
        return option;
    }

}
