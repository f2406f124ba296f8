/*
 * Reports license status as a bean: an expiration flag, a state string, and paid and used seat
 * counts for two seat kinds.
 */
package com.lanretro.spc.ws.admin.returns;

public class LicenseInfo {
	/**
	 * Primitive fields default to false and 0, so a fresh instance reads as not expired with zero
	 * seats rather than as unknown.
	 */
	private boolean expiration;
	private String licenseState;
	//Paid SEP Seats
	private long paidSEPSeats;
	//Used SEP Seats
	private long usedSEPSeats;
	//Paid SNAC Seats
	private long paidSNACSeats;
	//Used SNAC Seats
	private long usedSNACSeats;
	
	public boolean isExpiration() {
		return expiration;
	}
	public void setExpiration(boolean expiration) {
		this.expiration = expiration;
	}
	public String getLicenseState() {
		return licenseState;
	}
	public void setLicenseState(String licenseState) {
		this.licenseState = licenseState;
	}
	public long getPaidSEPSeats() {
		return paidSEPSeats;
	}
	/**
	 * Setters accept any long, negatives included, and nothing here ties a used count to its paid
	 * count; a remaining figure such as paid 100 minus used 30 giving 70 must be worked out by the
	 * caller.
	 */
	public void setPaidSEPSeats(long paidSEPSeats) {
		this.paidSEPSeats = paidSEPSeats;
	}
	public long getUsedSEPSeats() {
		return usedSEPSeats;
	}
	public void setUsedSEPSeats(long usedSEPSeats) {
		this.usedSEPSeats = usedSEPSeats;
	}
	public long getPaidSNACSeats() {
		return paidSNACSeats;
	}
	public void setPaidSNACSeats(long paidSNACSeats) {
		this.paidSNACSeats = paidSNACSeats;
	}
	public long getUsedSNACSeats() {
		return usedSNACSeats;
	}
	public void setUsedSNACSeats(long usedSNACSeats) {
		this.usedSNACSeats = usedSNACSeats;
	}
	
}
