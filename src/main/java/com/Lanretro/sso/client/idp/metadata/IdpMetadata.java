/*
 * Data holder for one identity provider's endpoints, issuer, keys, certificates and supported
 * formats, filled through setters by whatever reads the metadata. Keys are kept in
 * insertion-ordered maps by key id, and the list setters number keys "0", "1", ... in list order
 * so they can later be looked up by that id. Apart from the two key-list getters, the collection
 * and array getters hand out the stored objects themselves, so callers can change this object
 * through them.
 */
package com.lanretro.sso.client.idp.metadata;

import java.net.URI;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the IdP metadata.
 */
public class IdpMetadata {
    /**
     * Zero means unset; AbstractIdpMetadataClient then fills in its next refresh time, in
     * System.currentTimeMillis units.
     */
    protected long metadataExpiration;
    protected URI singleSignOnServiceURI;
    protected URI singleLogoutServiceURI;
    protected String issuer;
    protected URI tokenEndpointURI;
    protected URI userInfoEndpointURI;
    protected URI jwkSetURI;
    protected List<String> attributesClaims;
    /**
     * Keyed by key id; LinkedHashMap keeps insertion order, which the list getters preserve.
     */
    protected Map<String, PublicKey> signingKeys = new LinkedHashMap<>();
    protected Map<String, PublicKey> encryptionKeys = new LinkedHashMap<>();
    protected List<String> signingAlgoSupported = new ArrayList<>();
    protected List<X509Certificate> signingCertificates = new ArrayList<>();
    protected List<X509Certificate> encryptionCertificates = new ArrayList<>();
    protected String[] assuranceLevel;
    protected String[] nameIDFormat;

    public long getMetadataExpiration() {
        return metadataExpiration;
    }

    public void setMetadataExpiration(long metadataExpiration) {
        this.metadataExpiration = metadataExpiration;
    }

    public URI getSingleSignOnServiceURI() {
        return singleSignOnServiceURI;
    }

    public void setSingleSignOnServiceURI(URI singleSignOnServiceURI) {
        this.singleSignOnServiceURI = singleSignOnServiceURI;
    }

    public URI getSingleLogoutServiceURI() {
        return singleLogoutServiceURI;
    }

    public void setSingleLogoutServiceURI(URI singleLogoutServiceURI) {
        this.singleLogoutServiceURI = singleLogoutServiceURI;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public URI getTokenEndpointURI() {
        return tokenEndpointURI;
    }

    public void setTokenEndpointURI(URI tokenEndpointURI) {
        this.tokenEndpointURI = tokenEndpointURI;
    }

    public URI getUserInfoEndpointURI() {
        return userInfoEndpointURI;
    }

    public void setUserInfoEndpointURI(URI userInfoEndpointURI) {
        this.userInfoEndpointURI = userInfoEndpointURI;
    }

    public URI getJwkSetURI() {
        return jwkSetURI;
    }

    public void setJwkSetURI(URI jwkSetURI) {
        this.jwkSetURI = jwkSetURI;
    }

    public List<String> getAttributesClaims() {
        return attributesClaims;
    }

    public void setAttributesClaims(List<String> attributesClaims) {
        this.attributesClaims = attributesClaims;
    }

    public PublicKey getSigningKey(String keyId) {
        return signingKeys.get(keyId);
    }

    /**
     * Returns a new list of the map's values in insertion order, so adding to or removing from it
     * leaves the map unchanged.
     */
    public List<PublicKey> getSigningKeys() {
        return new ArrayList<>(signingKeys.values());
    }

    /**
     * Returns the live map, so edits through it change this object.
     */
    public Map<String, PublicKey> getSigningKeysAsMap() {
        return signingKeys;
    }

    /**
     * Replaces the map and assigns ids by position: given keys A, B, C, they are stored under "0",
     * "1", "2", so getSigningKey("1") returns B; a null list throws NullPointerException in the
     * loop.
     */
    public void setSigningKeys(List<PublicKey> signingKeys) {
        int counter = 0;
        this.signingKeys = new LinkedHashMap<>();
        for(PublicKey pk: signingKeys) {
            this.signingKeys.put(Integer.toString(counter++), pk);
        }
    }

    /**
     * Stores the given map as it is, keeping the caller's ids and its iteration order.
     */
    public void setSigningKeys(Map<String,PublicKey> signingKeys) {
        this.signingKeys = signingKeys;
    }

    public PublicKey getEncryptionKey(String keyId) {
        return encryptionKeys.get(keyId);
    }

    public List<PublicKey> getEncryptionKeys() {
        return new ArrayList<>(encryptionKeys.values());
    }

    public Map<String, PublicKey> getEncryptionKeysAsMap() {
        return encryptionKeys;
    }

    /**
     * Same numbering as for signing keys: the first key gets id "0", and any earlier entries are
     * dropped along with the old map.
     */
    public void setEncryptionKeys(List<PublicKey> encryptionKeys) {
        int counter = 0;
        this.encryptionKeys = new LinkedHashMap<>();
        for(PublicKey pk: encryptionKeys) {
            this.encryptionKeys.put(Integer.toString(counter++), pk);
        }
    }

    /**
     * Stores the caller's map directly, with its own ids.
     */
    public void setEncryptionKeys(Map<String,PublicKey> encryptionKeys) {
        this.encryptionKeys = encryptionKeys;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<X509Certificate> getSigningCertificates() {
        return signingCertificates;
    }

    public void setSigningCertificates(List<X509Certificate> signingCertificates) {
        this.signingCertificates = signingCertificates;
    }

    public List<X509Certificate> getEncryptionCertificates() {
        return encryptionCertificates;
    }

    public void setEncryptionCertificates(List<X509Certificate> encryptionCertificates) {
        this.encryptionCertificates = encryptionCertificates;
    }

    public List<String> getSigningAlgoSupported() {
        return signingAlgoSupported;
    }

    public void setSigningAlgoSupported(List<String> signingAlgoSupported) {
        this.signingAlgoSupported = signingAlgoSupported;
    }

    /**
     * Null until set; the array is shared with the caller, not cloned.
     */
    public String[] getAssuranceLevel() {
        return assuranceLevel;
    }

    public void setAssuranceLevel(String[] assuranceLevel) {
        this.assuranceLevel = assuranceLevel;
    }

    public String[] getNameIDFormat() {
        return nameIDFormat;
    }

    public void setNameIDFormat(String[] nameIDFormat) {
        this.nameIDFormat = nameIDFormat;
    }
}
