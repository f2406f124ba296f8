package com.lanretro.sso.client.config;

import com.lanretro.sso.TestProvider;
import com.lanretro.sso.client.BindingType;
import com.lanretro.sso.client.builder.MessageBuilderException;
import com.lanretro.sso.client.validator.JwtValidatorOption;
import org.junit.jupiter.api.Test;

import java.util.HashMap;

import static org.junit.jupiter.api.Assertions.*;

class OIDCClientConfigurationLoaderTest {

    /**
     * Builds a configuration as a host does, initialize then load; missing or bad settings throw
     * MessageBuilderException only at load.
     */
    private static OIDCClientConfiguration load(HashMap<String, String> settings) throws MessageBuilderException {
        OIDCClientConfigurationLoader loader = new OIDCClientConfigurationLoader();
        loader.initialize(settings);
        return loader.loadClientConfiguration();
    }

    @Test
    void loadsTheFilterSettings() throws Exception {
        HashMap<String, String> settings = TestProvider.settings();
        // Lower-case "post" must still give BindingType.Post.
        settings.put("bindingType", "post");
        settings.put("cookieValidityMin", "30");
        OIDCClientConfiguration conf = load(settings);

        assertEquals(TestProvider.REDIRECT, conf.getIssuer());
        assertEquals(TestProvider.PROVIDER.getDiscoveryUrl(), conf.getMetadataUrl());
        assertEquals("client1", conf.getClientId());
        assertEquals("openid profile", conf.getScope());
        assertEquals(BindingType.Post, conf.getBindingType());
        assertEquals(30, conf.getCookieValidityMin());
        assertTrue(conf.isDebugEnabled());
        // Without jwtOverrideValidatorOption the shared DEFAULT_OPTIONS instance itself is used;
        // assertSame checks identity, not equal content.
        assertSame(JwtValidatorOption.DEFAULT_OPTIONS, conf.getJwtValidatorOption());
    }

    @Test
    void overrideOptionSetsTheJwtChecks() throws Exception {
        HashMap<String, String> settings = TestProvider.settings();
        settings.put("jwtOverrideValidatorOption", "true");
        settings.put("jwtClaimsValidationEnabled", "true");
        settings.put("jwtSignatureValidationEnabled", "false");
        // Minutes in settings become milliseconds: 5 × 60,000 = 300,000.
        settings.put("jwtClockDriftMaxMinutesOff", "5");
        settings.put("jwtIatMaxMinutesOff", "-1");
        JwtValidatorOption option = load(settings).getJwtValidatorOption();

        assertTrue(option.isClaimsValidationEnabled());
        assertFalse(option.isSignatureValidationEnabled());
        assertEquals(300000, option.getClockDriftMaxMillisecondOff());
        // A negative value is passed through unscaled: -1 stays -1, not -60,000.
        assertEquals(-1, option.getIatMaxMillisecondOff());
    }

    @Test
    void refusesIncompleteOrBadSettings() {
        HashMap<String, String> noErrorUrl = TestProvider.settings();
        noErrorUrl.remove("errorUrl");
        // The message names the missing key, and its exact wording is pinned here.
        assertEquals("Required field missing: errorUrl",
            assertThrows(MessageBuilderException.class, () -> load(noErrorUrl)).getMessage());

        HashMap<String, String> noMetadata = TestProvider.settings();
        noMetadata.remove("metadataUrl");
        assertThrows(MessageBuilderException.class, () -> load(noMetadata));

        HashMap<String, String> badBinding = TestProvider.settings();
        badBinding.put("bindingType", "Artifact");
        assertThrows(MessageBuilderException.class, () -> load(badBinding));
    }
}
