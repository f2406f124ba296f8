/*
 * Holds one client's protection status as a mutable bean: every field starts null, is written
 * through its setter and read back through the matching getter. Nothing is checked or converted,
 * so any Integer or String, null included, is stored as given. ClientProperties creates one of
 * these in its constructor and hands it out through getProTechStatus.
 */
package com.lanretro.spc.ws.clients.returns;

public class ClientProTechStatus {

	
	
	// Member Variables
	private String lastScan;
	/**
	 * Status values are boxed Integers, so an unset value reads as null rather than 0, and
	 * unboxing it into an int throws NullPointerException.
	 */
	private Integer restartRequired;
	/**
	 * Definition fields such as this one, ipsDef and ptpDef are free text; no format is parsed or
	 * enforced.
	 */
	private String virusDef;
	private Integer avStatus;
	private Integer fwStatus;
	private Integer apStatus;
	private Integer infected;
	private Integer ptpStatus;
	private Integer cidsStatus;
	private Integer bpStatusIE;
	private Integer bpStatusFF;
	private String ipsDef;
	private String ptpDef;
	private Integer daStatus;
	private Integer hiStatus;

	

	/**
	 * Sets nothing, so every field is null until its setter runs.
	 */
	public ClientProTechStatus() {


	}


	/**
	 * bpStatusFF and bpStatusIE are separate fields; setting one never changes the other.
	 */
	public Integer getBpStatusFF() {
		return bpStatusFF;
	}

	public void setBpStatusFF(Integer bpStatusFF) {
		this.bpStatusFF = bpStatusFF;
	}


	public String getLastScan() {
		return lastScan;
	}
	public void setLastScan(String lastScan) {
		this.lastScan = lastScan;
	}
	public Integer getRestartRequired() {
		return restartRequired;
	}
	public void setRestartRequired(Integer restartRequired) {
		this.restartRequired = restartRequired;
	}
	public String getVirusDef() {
		return virusDef;
	}
	public void setVirusDef(String virusDef) {
		this.virusDef = virusDef;
	}
	public Integer getAvStatus() {
		return avStatus;
	}
	public void setAvStatus(Integer avStatus) {
		this.avStatus = avStatus;
	}
	public Integer getFwStatus() {
		return fwStatus;
	}
	public void setFwStatus(Integer fwStatus) {
		this.fwStatus = fwStatus;
	}
	public Integer getApStatus() {
		return apStatus;
	}
	public void setApStatus(Integer apStatus) {
		this.apStatus = apStatus;
	}


	public Integer getInfected() {
		return infected;
	}


	public void setInfected(Integer infected) {
		this.infected = infected;
	}


	public Integer getPtpStatus() {
		return ptpStatus;
	}


	public void setPtpStatus(Integer ptpStatus) {
		this.ptpStatus = ptpStatus;
	}


	public Integer getCidsStatus() {
		return cidsStatus;
	}


	public void setCidsStatus(Integer cidsStatus) {
		this.cidsStatus = cidsStatus;
	}


	public Integer getBpStatusIE() {
		return bpStatusIE;
	}


	public void setBpStatusIE(Integer bpStatusIE) {
		this.bpStatusIE = bpStatusIE;
	}


	public Integer getDaStatus() {
		return daStatus;
	}


	public void setDaStatus(Integer daStatus) {
		this.daStatus = daStatus;
	}


	public Integer getHiStatus() {
		return hiStatus;
	}


	public void setHiStatus(Integer hiStatus) {
		this.hiStatus = hiStatus;
	}


	public String getIpsDef() {
		return ipsDef;
	}


	public void setIpsDef(String ipsDef) {
		this.ipsDef = ipsDef;
	}


	public String getPtpDef() {
		return ptpDef;
	}


	public void setPtpDef(String ptpDef) {
		this.ptpDef = ptpDef;
	}



	
}
