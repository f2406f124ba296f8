/*
 * Location codes 1–5 shared by arguments and signatures; subclasses add their own codes from 6 up.
 */
package com.lanretro.collector.translator.config;

/**
 * Argument and signature location methods.
 *
 */
public class LocMethod {
	public static final int POSITION = 1;
	public final static int FOLLOWS = 2;
	public final static int PRECEDES = 3;
	public final static int STARTSWITH = 4;
	public final static int ENDSWITH = 5;
}
