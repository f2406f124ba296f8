/*
 * Single-call contract for obtaining IdP metadata, reporting failures as MessageBuilderException.
 */
package com.lanretro.sso.client.idp.metadata;

import com.lanretro.sso.client.builder.MessageBuilderException;

public interface IdpMetadataClient {

    IdpMetadata retrieveMetadata() throws MessageBuilderException;
}
