package com.lanretro.sso.client.builder;

import com.lanretro.sso.core.oidc.NSLGrantType;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class OidcTokenRequestBuilderTest {

    @Test
    void buildsTheFormOfATokenRequest() throws Exception {
        Map<String, String> params = new OidcTokenRequestBuilder().grantType(NSLGrantType.AUTHORIZE_CODE)
            .authorizationCode("AC123").redirectUri("https://rp.example.test/app/callback")
            .scopes("openid profile").maxAge(300).build();
        // maxAge 300 goes out as the string "300"; every form value is a string.
        assertEquals(Map.of("grant_type", "authorization_code", "code", "AC123",
            "redirect_uri", "https://rp.example.test/app/callback", "scope", "openid profile", "max_age", "300"), params);

        // For REFRESH_TOKEN, the value passed as authorizationCode goes out under refresh_token.
        assertEquals("r-1", new OidcTokenRequestBuilder().grantType(NSLGrantType.REFRESH_TOKEN)
            .authorizationCode("r-1").redirectUri("https://rp/cb").scopes("openid").build().get("refresh_token"));
    }

    @Test
    void refusesWhatTheGrantCannotCarry() throws Exception {
        OidcTokenRequestBuilder accessToken = new OidcTokenRequestBuilder().grantType(NSLGrantType.ACCESS_TOKEN)
            .authorizationCode("at").redirectUri("https://rp/cb").scopes("openid");
        // ACCESS_TOKEN needs claims, and none are given here; the message names the grant.
        assertEquals("Claims is empty for ACCESS_TOKEN",
            assertThrows(MessageBuilderException.class, accessToken::build).getMessage());

        OidcTokenRequestBuilder sessionOtp = new OidcTokenRequestBuilder().grantType(NSLGrantType.SESSION_OTP)
            .authorizationCode("otp").redirectUri("https://rp/cb").scopes("openid");
        assertThrows(MessageBuilderException.class, sessionOtp::build);

        // A negative max age is refused by the setter itself, before build is ever called.
        assertThrows(MessageBuilderException.class, () -> new OidcTokenRequestBuilder().maxAge(-1));
    }
}
