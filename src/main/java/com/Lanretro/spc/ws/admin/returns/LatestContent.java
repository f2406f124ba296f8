/*
 * Records a content type with its version, and bases ordering, equality and hashing on the type
 * alone, so entries sort and deduplicate by type.
 */
package com.lanretro.spc.ws.admin.returns;

public class LatestContent implements Comparable<LatestContent> {
	
	private String contentType;
	private String contentVersion;
	
	public LatestContent() {
		
	}
	
	public LatestContent(String contentType, String contentVersion)
	{
		this.contentType = contentType;
		this.contentVersion = contentVersion;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentVersion() {
		return contentVersion;
	}

	public void setContentVersion(String contentVersion) {
		this.contentVersion = contentVersion;
	}
	/**
	 * Orders by String.compareTo on contentType and ignores the version; a null type on either
	 * side throws NullPointerException.
	 */
	@Override
	public int compareTo(LatestContent content) {
		return  (this.getContentType().compareTo(content.getContentType()));
	}
	
	@Override
	public int hashCode() {
		return  (this.getContentType().hashCode());
	}
	
	/**
	 * ("defs", "1") equals ("defs", "2") and both hash the same, so a HashSet keeps only the first
	 * one added.
	 */
	@Override
	public boolean equals( Object obj )
	{
		if ( obj instanceof LatestContent )
			return this.getContentType().equals( ((LatestContent)obj).getContentType() );
		return false;
	}
}
