/*
 * Integer codes for an argument's field type, stored in Argument.fieldType. The 201–221 range
 * stays apart from the match-type codes (101–104) and the location codes (1–11), so values from
 * these sets cannot be mistaken for one another.
 */
package com.lanretro.collector.translator.config;

/**
 * Argument field type.
 * 
 */
public class FieldType {
	public static final int STAR = 201;
	public static final int CHAR = 202;
	public static final int INT = 203;
	public static final int ALPHANUM = 204;
	public static final int STRING = 205;
	public static final int TIMETYPE1 = 206;
	public static final int TIMETYPE3 = 208;
	public static final int TIMETYPE4 = 209;
	public static final int TIMETYPE5 = 210;
	public static final int TIMETYPE6 = 211;
	public static final int TIMETYPE7 = 212;
	public static final int TIMETYPE8 = 213;
	public static final int TIMETYPE9 = 214;
	public static final int TIMETYPE10 = 215;
	public static final int TIMETYPE11 = 216;
	public static final int TIMETYPE12 = 217;
	public static final int TIMEPATTERN = 218;
	public static final int PATMATCH = 219;
	public static final int STRINGRANGE = 220;
	public static final int UNKNOWN = 221;
}
