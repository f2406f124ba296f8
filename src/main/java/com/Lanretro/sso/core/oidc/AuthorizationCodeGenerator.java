package com.lanretro.sso.core.oidc;

/**
 * Concrete implementation of IdentifierGenerator for generating Authorization Codes.
 */
public class AuthorizationCodeGenerator extends IdentifierGenerator {

	/**
	 * Passed to IdentifierGenerator as the prefix for each generated code.
	 */
	public static final String AUTHORIZATION_CODE_PREFIX = "AC";
	
	public AuthorizationCodeGenerator() {
		super(AUTHORIZATION_CODE_PREFIX);
	}
	
}
