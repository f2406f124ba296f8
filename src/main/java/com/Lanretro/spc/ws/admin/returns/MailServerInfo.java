/*
 * Describes an outgoing mail server as a bean holding host name, port, sender, login user and an
 * SSL flag, each read and written directly with no validation.
 */
package com.lanretro.spc.ws.admin.returns;

public class MailServerInfo {
	private String mailServerName;
	/**
	 * Boxed, so an unset port reads as null instead of 0; unboxing it into an int without a check
	 * throws NullPointerException.
	 */
	private Integer mailServerPort;
	private String mailServerSender;
	private String mailServerLoginUser;
	/**
	 * Primitive, so SSL reads as false until it is set to true.
	 */
	private boolean mailServerSSL;
	public String getMailServerName() {
		return mailServerName;
	}
	public void setMailServerName(String mailServerName) {
		this.mailServerName = mailServerName;
	}
	public Integer getMailServerPort() {
		return mailServerPort;
	}
	public void setMailServerPort(Integer mailServerPort) {
		this.mailServerPort = mailServerPort;
	}
	public String getMailServerSender() {
		return mailServerSender;
	}
	public void setMailServerSender(String mailServerSender) {
		this.mailServerSender = mailServerSender;
	}
	public String getMailServerLoginUser() {
		return mailServerLoginUser;
	}
	public void setMailServerLoginUser(String mailServerLoginUser) {
		this.mailServerLoginUser = mailServerLoginUser;
	}
	public boolean isMailServerSSL() {
		return mailServerSSL;
	}
	public void setMailServerSSL(boolean mailServerSSL) {
		this.mailServerSSL = mailServerSSL;
	}
	
}
