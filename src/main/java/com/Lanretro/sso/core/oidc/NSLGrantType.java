/*
 * Ties each grant type to the string it has on the wire; parse maps a string back to its constant
 * and toString returns the string itself.
 */
package com.lanretro.sso.core.oidc;

import com.lanretro.sso.core.StringUtils;

public enum NSLGrantType {
	
	AUTHORIZE_CODE("authorization_code"),
	REFRESH_TOKEN("refresh_token"),
	ACCESS_TOKEN("access_token"),
	FED_IDP_AUTHOIRZE_CODE("symc_fed_idp_authorization_code"),
	FED_IDP_ACCESS_TOKEN("symc_fed_idp_access_token"),
	FED_IDP_REFRESH_TOKEN("symc_fed_idp_refresh_token"),
	SESSION_OTP("session_otp");

	private String value;
	
	private NSLGrantType(String value) {
		if (value == null || value.trim().length() == 0) {
			throw new IllegalArgumentException("The value must not be null or empty string");
		}
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}
	
	public static NSLGrantType parse(String value) {
		NSLGrantType result = null;
		
		if (!StringUtils.isEmpty(value)) {
			for (NSLGrantType grantType : NSLGrantType.values()) {
				// Exact, case-sensitive match; input that fails the isEmpty check or matches
				// nothing yields null, not an exception.
				if (grantType.getValue().equals(value)){
					return grantType;
				}
			}
		}
		
		return result;
	}
	
	public String toString() {
		return this.value;
	}
	
}
