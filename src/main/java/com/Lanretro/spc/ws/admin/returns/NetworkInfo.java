/*
 * Carries the reporting URL and three port values as a bean with plain getters and setters.
 */
package com.lanretro.spc.ws.admin.returns;

/**
 * serverHttpPort is an int that reads 0 when unset, while serverPort and webServerPort are Strings
 * that read null, so callers must test the two kinds differently.
 */
public class NetworkInfo {

	//Reporting URL used by the Management Server for client checkins
	//http://<server>:port/servlet/conn
	private String reportingURL;
    //<server:reportingURL> % <server:port>
	private int serverHttpPort;
	//<server:secureReportingURL> % <server:securePort>	
	private String serverPort;
	//Console entry port
	private String webServerPort;
	
	public String getReportingURL() {
		return reportingURL;
	}
	public void setReportingURL(String reportingURL) {
		this.reportingURL = reportingURL;
	}
	public int getServerHttpPort() {
		return serverHttpPort;
	}
	public void setServerHttpPort(int serverHttpPort) {
		this.serverHttpPort = serverHttpPort;
	}
	public String getServerPort() {
		return serverPort;
	}
	public void setServerPort(String serverPort) {
		this.serverPort = serverPort;
	}
	public String getWebServerPort() {
		return webServerPort;
	}
	public void setWebServerPort(String webServerPort) {
		this.webServerPort = webServerPort;
	}
	
	
}
