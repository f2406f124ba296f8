/*
 * Kinds of verification a request may demand, parsed by exact constant name; SAMLConstants maps
 * some of them to ACR strings.
 */
package com.lanretro.sso.core.auth;

import com.lanretro.sso.core.StringUtils;

public enum VerificationType {
    Default,
    Token,
    Password,
    Loa1,
    Loa2,
    Loa3,
    Loa4,
    SecondFactor, // Two factor authentication
    LoaLL, //SSN/DOB validation verified LOA
    LoaPhoneMatch;

    /**
     * Matches case-sensitively through valueOf, so "Loa2" yields Loa2 but "loa2" yields null.
     * Empty input also yields null, so callers must null-check rather than catch.
     */
    public static VerificationType parse(String type) {
        VerificationType verificationType;
        if (!StringUtils.isEmpty(type)) {
            try {
                verificationType = VerificationType.valueOf(type);
            } catch (IllegalArgumentException ex) {
                verificationType = null;
            }
        } else {
            verificationType = null;
        }
        return verificationType;
    }
}
