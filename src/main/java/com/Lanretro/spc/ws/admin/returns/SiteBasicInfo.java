package com.lanretro.spc.ws.admin.returns;

/**
 * The name, id, product and database schema version of the local site.
 */
public class SiteBasicInfo {

	/**
	 * Every field starts null. dbSchemaVersion is kept as the text given and is never parsed as a
	 * number.
	 */
	private String siteName;
	private String siteId;
	private String productName;
	private String dbSchemaVersion;
	
	public String getSiteName() {
		return siteName;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public String getSiteId() {
		return siteId;
	}
	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getDbSchemaVersion() {
		return dbSchemaVersion;
	}
	public void setDbSchemaVersion(String dbSchemaVersion) {
		this.dbSchemaVersion = dbSchemaVersion;
	}
}
