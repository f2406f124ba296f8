package com.lanretro.sso.client;

/**
 *   None - The request did not come from service provider
 *   UserName - The user was identified by username
 *   PSN - The user was identified by PSN
 *   Token - The user was identified by a token
 *   VipCode - The user was identified by a Vip code
 *   Guid - The user was identified by a guid
 *
 */
public enum BearerType {
    /**
     * None sits first, so its ordinal is zero and any code that persists or compares ordinals
     * depends on this order.
     */
    None, 
    UserName, 
    PSN, 
    Token,
    VipCode,
    Guid
}
