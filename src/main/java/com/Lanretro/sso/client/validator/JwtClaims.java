/*
 * Holds the claim values of one JWT as a plain mutable bean: the registered claims, a set of
 * profile and contact attributes, and extra request data such as the operation, original IdP,
 * requested scopes, verified LoA levels and a free-form props map. Values go in through setters or
 * direct field access from the same package, and come out through getters; nothing is validated,
 * converted or derived along the way. Every reference field starts null and authTime starts at 0
 * until set, so readers must handle unset claims themselves.
 */
package com.lanretro.sso.client.validator;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class defines a set of predefined claims to be included in a JWT.
 * <p>
 * The registered JWT claims are exposed as:
 * <ol>
 * 	<li>iss {@link #getIssuer()}</li>
 *  <li>sub {@link #getSubject()}</li>
 * 	<li>aud {@link #getAudience()}</li>
 *  <li>exp {@link #getExpirationTime()}</li>
 *  <li>nbf {@link #getNotBeforeTime()}</li>
 * 	<li>iat {@link #getIssueTime()}</li>
 *  <li>jti {@link #getJwtId()}</li>
 * </ol>
 * </p>
 */
public class JwtClaims {
	/**
	 * Fields have package access, so code in this package can bypass the accessors; the accessors
	 * add no checks, so both routes behave the same.
	 */
	String issuer;
	String subject;
	/**
	 * A list, so a token can name several audiences; order and duplicates are kept exactly as the
	 * list given to setAudience holds them.
	 */
	List<String> audience;
	/**
	 * The three time claims are held as mutable Date objects and stay null when the claim is
	 * absent.
	 */
	Date expirationTime;
	Date notBeforeTime;
	Date issueTime;
	String jwtId;
	Map<String, String> address;
	/**
	 * A primitive, so an unset auth time reads as 0 and cannot be told apart from an explicit 0.
	 */
	long authTime;
	/**
	 * Held as a single String, unlike props below, which keeps typed values per key.
	 */
	String customClaims;
	String name;
	String email;
	String passwordHash;
	String givenName;
	String altGivenName;
	String familyName;
	String altFamilyName;
	String language;
	String locality;
	String region;
	String postalCode;
	String country;
	String phoneNumber;
	String mobilePhone;
	String partnerUserId;
	String productUpdate;
	String loaLevel;
	// Operation requested; not part of the standard claims.
	String operation;
	// original IDP used at auth time
	String idp;
	// scopes requested
	List<String> scopes;
	// loa level verified at time authentication complete
	Set<String> verifiedLoaLevel;
	// Additional claims that are not part of the standard claims.
	Map<String, Object> props;
	/**
	 * Leaves every field at its default; callers fill the object through the setters.
	 */
	public JwtClaims() {}
	public String getIssuer() {
		return issuer;
	}
	
	public String getSubject() {
		return subject;
	}
	
	public List<String> getAudience() {
		return audience;
	}
	
	public Date getExpirationTime() {
		return expirationTime;
	}
	
	public Date getNotBeforeTime() {
		return notBeforeTime;
	}
	
	public Date getIssueTime() {
		return issueTime;
	}
	
	public String getJwtId() {
		return jwtId;
	}
	
	/**
	 * Returns the stored map itself, or null if setProps was never called.
	 */
	public Map<String, Object> getProps() {
		return props;
	}
	
	public Map<String, String> getAddress() {
		return address;
	}
	
	public long getAuthTime() {
		return authTime;
	}
	
	public String getCustomClaims() {
		return customClaims;
	}	
	
	public String getName() {
		return name;
	}
	
	public String getEmail() {
		return email;
	}
	
	public String getPasswordHash() {
		return passwordHash;
	}
	
	public String getGivenName() {
		return givenName;
	}
	
	public String getAltGivenName() {
		return altGivenName;
	}

	public String getFamilyName() {
		return familyName;
	}
	
	public String getAltFamilyName() {
		return altFamilyName;
	}
	
	public String getLanguage(){
		return language;
	}
	
	public String getLocality(){
		return locality;
	}
	
	public String getRegion(){
		return region;
	}
	
	public String getPostalCode(){
		return postalCode;
	}
	
	public String getPhoneNumber() {
		return phoneNumber;
	}
	
	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getPartnerUserId() {
		return partnerUserId;
	}
	
	public String getProductUpdate() {
		return productUpdate;
	}
	
	public String getLoaLevel() {
		return loaLevel;
	}
	
	public String getOperation() {
		return operation;
	}
	
	public String getIdp() {
		return idp;
	}

	public String getCountry() {
		return country;
	}

	public List<String> getScopes() {
		return scopes;
	}
		
	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}
	
	public void setSubject(String subject) {
		this.subject = subject;
	}
	
	/**
	 * Keeps the caller's list reference, so later changes to that list show through getAudience.
	 */
	public void setAudience(List<String> audience) {
		this.audience = audience;
	}
	
	public void setExpirationTime(Date expirationTime) {
		this.expirationTime = expirationTime;
	}
	
	public void setNotBeforeTime(Date notBeforeTime) {
		this.notBeforeTime = notBeforeTime;
	}
	
	public void setIssueTime(Date issueTime) {
		this.issueTime = issueTime;
	}
	
	public void setJwtId(String jwtId) {
		this.jwtId = jwtId;
	}
	
	public void setAddress(Map<String, String> address) {
		this.address = address;
	}
	
	public void setAuthTime(long authTime) {
		this.authTime = authTime;
	}
	
	public void setCustomClaims(String customClaims) {
		this.customClaims = customClaims;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPasswordHash(String passwordHash) {
		this.passwordHash = passwordHash;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public void setAltGivenName(String altGivenName) {
		this.altGivenName = altGivenName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}
	
	public void setAltFamilyName(String altFamilyName) {
		this.altFamilyName = altFamilyName;
	}
	
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * A single LoA value, separate from the verifiedLoaLevel set; setting one does not touch the
	 * other.
	 */
	public void setLoaLevel(String loaLevel) {
		this.loaLevel = loaLevel;
	}

	public void setLocality(String locality){
		this.locality = locality;
	}
	
	public void setRegion(String region){
		this.region = region;
	}
	
	public void setPostalCode(String postalCode){
		this.postalCode = postalCode;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	
	public void setPartnerUserId(String partnerUserId) {
		this.partnerUserId = partnerUserId;
	}
	
	public void setOperation(String operation) {
		this.operation = operation;
	}
	
	public void setIdp(String idp) {
		this.idp = idp;
	}
	
	/**
	 * Stores the given map as is; no copy or merge with earlier props is made.
	 */
	public void setProps(Map<String, Object> props) {
		this.props = props;
	}
	
	public void setProductUpdate(String productUpdate) {
		this.productUpdate = productUpdate;
	}
	
	public void setScopes(List<String> scopes) {
		this.scopes = scopes;
	}
	
	/**
	 * A Set, so a level the caller repeats is held once; null when never set.
	 */
	public Set<String> getVerifiedLoaLevel() {
		return verifiedLoaLevel;
	}
	
	public void setVerifiedLoaLevel(Set<String> verifiedLoaLevel) {
		this.verifiedLoaLevel = verifiedLoaLevel;
	}
}
