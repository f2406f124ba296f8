/*
 * Copies OIDC settings from the filter configuration map into an OIDCClientConfiguration obtained
 * from the base loader. createConfig supplies the instance, getProtocolConfigValues names the keys
 * this protocol uses, and loadProtocolConfig copies the values across. The five basic settings are
 * always set, even to null. The JWT validation settings are read only when
 * jwtOverrideValidatorOption parses as true, and the two time limits are converted from minutes to
 * milliseconds.
 */
package com.lanretro.sso.client.config;

import com.lanretro.sso.client.builder.MessageBuilderException;

import java.util.ArrayList;
import java.util.List;

public class OIDCClientConfigurationLoader extends AbstractClientConfigurationLoader<OIDCClientConfiguration> {

    /**
     * These five keys are private instance constants, while the validation keys below are public
     * statics. getProtocolConfigValues lists both kinds.
     */
    private final String OIDC_CLIENT_ID = "clientId";
    private final String OIDC_CLIENT_SECRET = "clientSecret";
    private final String OIDC_SCOPE = "scope";
    private final String OIDC_JWKS_FILE = "jwksFile";
    private final String OIDC_JWT_TOKEN_VALIDATOR = "jwtTokenValidator";

    public static final String JWT_CLAIMS_VALIDATION_ENABLED = "jwtClaimsValidationEnabled";
    public static final String JWT_SIGNATURE_VALIDATION_ENABLED = "jwtSignatureValidationEnabled";
    public static final String JWT_KID_ENABLED = "jwtKidEnabled";
    public static final String HMAC_SECRET_KEY = "hmacSecretKey";
    public static final String JWT_CLOCK_DRIFT_MAX_TIME_MINUTES = "jwtClockDriftMaxMinutesOff";
    public static final String JWT_IAT_MAX_TIME_MINUTES = "jwtIatMaxMinutesOff";
    public static final String JWT_OVERRIDE_VALIDATOR_OPTION = "jwtOverrideValidatorOption";

    @Override
    protected void loadProtocolConfig() throws MessageBuilderException {
        OIDCClientConfiguration oidcClientConfiguration = getClientConfiguration();
        oidcClientConfiguration.setClientId(filterConfig.get(OIDC_CLIENT_ID));
        oidcClientConfiguration.setClientSecret(filterConfig.get(OIDC_CLIENT_SECRET));
        oidcClientConfiguration.setScope(filterConfig.get(OIDC_SCOPE));
        oidcClientConfiguration.setJwksFile(filterConfig.get(OIDC_JWKS_FILE));
        oidcClientConfiguration.setJwtTokenValidator(filterConfig.get(OIDC_JWT_TOKEN_VALIDATOR));

        // Boolean.valueOf is true only for "true" in any letter case. Any other text, such as
        // "yes" or "1", leaves the override off and skips every key read in this block.
        String isOverideOption = filterConfig.get(JWT_OVERRIDE_VALIDATOR_OPTION);
        if(isOverideOption != null && Boolean.valueOf(isOverideOption)){
            oidcClientConfiguration.setJwtOverrideValidatorOption(true);
            String claimsEnabled = filterConfig.get(JWT_CLAIMS_VALIDATION_ENABLED);
            // A missing key leaves the field at its current value, which is false for a newly
            // created configuration, rather than forcing it either way.
            if (claimsEnabled != null) {
                oidcClientConfiguration.setJwtClaimsValidationEnabled(Boolean.valueOf(claimsEnabled));
            }
            String signatureValidationEnabled = filterConfig.get(JWT_SIGNATURE_VALIDATION_ENABLED);
            if (signatureValidationEnabled != null) {
                oidcClientConfiguration.setJwtSignatureValidationEnabled(Boolean.valueOf(signatureValidationEnabled));
            }
            
            String jwtKidEnabled = filterConfig.get(JWT_KID_ENABLED);
            if(jwtKidEnabled != null){
                oidcClientConfiguration.setJwtKidEnabled(Boolean.valueOf(jwtKidEnabled));
            }

            String hmacSecretKey = filterConfig.get(HMAC_SECRET_KEY);
            if(hmacSecretKey != null){
                oidcClientConfiguration.setHmacSecretKey(hmacSecretKey);
            }
            
            // # representing minutes
            String clockDriftMaxMinutesOff = filterConfig.get(JWT_CLOCK_DRIFT_MAX_TIME_MINUTES);
            // "5" becomes 5 * 1000 * 60 = 300000 ms. A missing key or exactly "-1" stores -1. Text
            // that is not a number makes Long.valueOf throw NumberFormatException, which this
            // method does not catch.
            if (clockDriftMaxMinutesOff != null && !clockDriftMaxMinutesOff.equals("-1")) {
                oidcClientConfiguration.setJwtClockDriftMaxMilliSecondsOff(Long.valueOf(clockDriftMaxMinutesOff) * 1000 * 60);
            } else {
                oidcClientConfiguration.setJwtClockDriftMaxMilliSecondsOff(-1);
            }
            // # representing minutes
            String iatMaxMinutesOff = filterConfig.get(JWT_IAT_MAX_TIME_MINUTES);
            // Same minute-to-millisecond rule as the clock drift: "2" becomes 120000 ms, and a
            // missing key or "-1" stores -1.
            if (iatMaxMinutesOff != null && !iatMaxMinutesOff.equals("-1")) {
                oidcClientConfiguration.setJwtIatMaxMilliSecondsOff(Long.valueOf(iatMaxMinutesOff) * 1000 * 60);
            } else {
                oidcClientConfiguration.setJwtIatMaxMilliSecondsOff(-1);
            }
        }
    }

    @Override
    protected OIDCClientConfiguration createConfig() {
        return new OIDCClientConfiguration();
    }

    @Override
    protected List<String> getProtocolConfigValues() {
        // Reports all twelve keys, including the seven that loadProtocolConfig reads only when the
        // override is on.
        List<String> values = new ArrayList<String>();
        values.add(OIDC_CLIENT_ID);
        values.add(OIDC_CLIENT_SECRET);
        values.add(OIDC_SCOPE);
        values.add(OIDC_JWKS_FILE);
        values.add(OIDC_JWT_TOKEN_VALIDATOR);
        values.add(JWT_CLAIMS_VALIDATION_ENABLED);
        values.add(JWT_SIGNATURE_VALIDATION_ENABLED);
        values.add(JWT_KID_ENABLED);
        values.add(HMAC_SECRET_KEY);
        values.add(JWT_CLOCK_DRIFT_MAX_TIME_MINUTES);
        values.add(JWT_IAT_MAX_TIME_MINUTES);
        values.add(JWT_OVERRIDE_VALIDATOR_OPTION);
        return values;
    }

}
