/*
 * Argument location codes continuing LocMethod's 1–5; RELATIONAL_AFTER and RELATIONAL_BEFORE go
 * into Argument.argumentKeyInt, not locMethod.
 */
package com.lanretro.collector.translator.config;

/**
 * Argument location methods.
 * 
 */
public class ArgumentLocMethod extends LocMethod {
	public static final int ACTUAL = 6;
	public final static int RELATIONAL = 7;
	public final static int RELATIONAL_AFTER = 8;
	public final static int RELATIONAL_BEFORE = 9;
	public final static int TIME = 10;
	public final static int UNKNOWN = 11;
}
