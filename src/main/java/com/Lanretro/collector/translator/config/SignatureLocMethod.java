/*
 * Signature location codes after LocMethod's 1–5; 6 and 7 reuse ArgumentLocMethod values.
 */
package com.lanretro.collector.translator.config;

/**
 * Signature location methods.
 * 
 */
public class SignatureLocMethod extends LocMethod {
	public final static int EXISTS = 6;
	public final static int NOTEXISTS = 7;
	public final static int UNKNOWN = 8;
}
