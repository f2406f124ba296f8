/*
 * States that LevelOfAssurance derives from its verification flags.
 */
package com.lanretro.sso.core.auth;

public enum LoaState {
    NEW_ACCOUNT,
    EMAIL_VERIFIED,
    LOA2_IDPROOFED,
    LOA3_IDPROOFED,
    LOA3_MAIL_VERIFIED,
    LOALL_IDPROOFED,
    LOA_PHONE_MATCH
}
