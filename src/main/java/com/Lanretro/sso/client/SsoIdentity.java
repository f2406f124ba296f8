package com.lanretro.sso.client;

import java.io.Serializable;
import java.util.Set;

/**
 * The signed-in user as the identity provider describes it, kept in the host's session. For OIDC
 * the claims of the ID token and the access token are filled in by TokenEndpointHttpClient, with
 * the raw tokens beside them.
 */
public class SsoIdentity implements Serializable {

    /**
     * A fixed serialVersionUID lets identities saved in a session be read back after a rebuild, as
     * long as the fields stay compatible. Changing it makes every stored identity unreadable.
     */
    private static final long serialVersionUID = 2917503186542379411L;

    /**
     * The name is set once by the constructor and is the only field with no setter.
     */
    private final String name;
    private ProtocolType protocolType;
    private String email;
    private String nortonGuid;
    private String firstName;
    private String lastName;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zip;
    private String country;
    private String phone;
    private String partnerUserId;
    private String authenticatingIdp;
    private String oidcAccessToken;
    private String oidcIdToken;
    private String oidcRefreshToken;
    private String customAttributes;
    private String authTime;
    private String sessionIndex;
    private String oidcTokens;
    private String sessionOTP;
    /**
     * The set is stored and returned as the same instance, so the caller's later changes show
     * here. Serializing the identity needs the set itself to be serializable, since Set does not
     * promise that.
     */
    private Set<String> verifiedLoaLevel;

    /**
     * Every field except the name starts as null, including the protocol type, until its setter
     * runs.
     */
    public SsoIdentity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ProtocolType getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(ProtocolType protocolType) {
        this.protocolType = protocolType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNortonGuid() {
        return nortonGuid;
    }

    public void setNortonGuid(String nortonGuid) {
        this.nortonGuid = nortonGuid;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPartnerUserId() {
        return partnerUserId;
    }

    public void setPartnerUserId(String partnerUserId) {
        this.partnerUserId = partnerUserId;
    }

    public String getAuthenticatingIdp() {
        return authenticatingIdp;
    }

    public void setAuthenticatingIdp(String authenticatingIdp) {
        this.authenticatingIdp = authenticatingIdp;
    }

    public String getOidcAccessToken() {
        return oidcAccessToken;
    }

    public void setOidcAccessToken(String oidcAccessToken) {
        this.oidcAccessToken = oidcAccessToken;
    }

    public String getOidcIdToken() {
        return oidcIdToken;
    }

    public void setOidcIdToken(String oidcIdToken) {
        this.oidcIdToken = oidcIdToken;
    }

    public String getOidcRefreshToken() {
        return oidcRefreshToken;
    }

    public void setOidcRefreshToken(String oidcRefreshToken) {
        this.oidcRefreshToken = oidcRefreshToken;
    }

    public String getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(String customAttributes) {
        this.customAttributes = customAttributes;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public String getSessionIndex() {
        return sessionIndex;
    }

    public void setSessionIndex(String sessionIndex) {
        this.sessionIndex = sessionIndex;
    }

    public String getOidcTokens() {
        return oidcTokens;
    }

    public void setOidcTokens(String oidcTokens) {
        this.oidcTokens = oidcTokens;
    }

    public String getSessionOTP() {
        return sessionOTP;
    }

    public void setSessionOTP(String sessionOTP) {
        this.sessionOTP = sessionOTP;
    }

    public Set<String> getVerifiedLoaLevel() {
        return verifiedLoaLevel;
    }

    public void setVerifiedLoaLevel(Set<String> verifiedLoaLevel) {
        this.verifiedLoaLevel = verifiedLoaLevel;
    }
}
