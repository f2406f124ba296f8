package com.lanretro.sso.client;

/**
 *   Get - The http binding will be GET
 *           Most typically used for single sign on requests
 *   Post - The http binding will be POST
 *           Most typically used for callback request
 *
 */

public enum BindingType {
    /**
     * Only the constant names are stored; setBindingType puts toString() of the constant into the
     * settings map.
     */
    Get, Post
}
