/*
 * Package-private holder for two definition version strings, each null until its setter stores a
 * value, with no checks on what is stored.
 */
package com.lanretro.spc.ws.clients;

class DefVersion
{
	private String ipsDef = null; // IPS特征码版本
	private String ptpDef = null;
	
	public String getIpsDef()
	{
		return ipsDef;
	}
	public void setIpsDef(String ipsDef)
	{
		this.ipsDef = ipsDef;
	}
	public String getPtpDef()
	{
		return ptpDef;
	}
	public void setPtpDef(String ptpDef)
	{
		this.ptpDef = ptpDef;
	}
}
