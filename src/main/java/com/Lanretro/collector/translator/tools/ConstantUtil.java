/*
 * Defines five nested classes of integer codes (match modes, field types, and location methods
 * with argument and signal variants), each holding two static maps that translate a code to its
 * name and a name back to its code. Both maps store keys and values as strings, so a forward
 * lookup turns the int into text with "" + value and a reverse lookup parses the stored text with
 * Integer.parseInt. A name missing from a map makes get return null, and Integer.parseInt(null)
 * throws NumberFormatException; each reverse method catches it and returns its own fallback code.
 * ArgLocMethod and SigLocMethod consult the LocMethod maps for codes 1 to 5 before their own.
 */
package com.lanretro.collector.translator.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * This is a utility class to hold the constant values for field types, matching methods.
 * It also contains static functions to retrieve and convert integer values to string values
 * and vice versa.
 *
 */
public class ConstantUtil {

	/**
	 * Match-mode codes 101 to 104; the reverse lookup is case-sensitive and does no trimming, so
	 * "all" is not found and yields UNKNOWN.
	 */
	public static class Match {

		/**
		 * Keys are codes as decimal strings, e.g. "101", and values are names; both maps are
		 * filled once in the static block below.
		 */
		private static Map<String, String> int2StringMap;
		private static Map<String, String> string2IntMap;

		public static final int ALL = 101;
		public static final int ANY = 102;
		public static final int SEQ = 103;
		public static final int UNKNOWN = 104;

		static {
			int2StringMap = new HashMap<String, String>();
			string2IntMap = new HashMap<String, String>();

			int2StringMap.put("" + ALL, "ALL");
			int2StringMap.put("" + ANY, "ANY");
			int2StringMap.put("" + SEQ, "SEQ");
			int2StringMap.put("" + UNKNOWN, "UNKNOWN");

			string2IntMap.put("ALL", "" + ALL);
			string2IntMap.put("ANY", "" + ANY);
			string2IntMap.put("SEQ", "" + SEQ);
			string2IntMap.put("UNKNOWN", "" + UNKNOWN);
		}

		/**
		 * Returns null for a code with no entry, such as 100, rather than falling back to UNKNOWN.
		 */
		public static String getStringValue(int intValue) {
			return int2StringMap.get("" + intValue);
		}

		/**
		 * Any name outside the four keys, null included, makes get return null; the
		 * NumberFormatException that parsing it throws is caught to give UNKNOWN, 104.
		 */
		public static int getintValue(String strValue) {
			try {
				return Integer.parseInt(string2IntMap.get(strValue));
			} catch (NumberFormatException nfe) {
				return UNKNOWN;
			}
		}
	}

	/**
	 * Field-type codes 201 to 221, a range apart from the Match and location codes.
	 */
	public static class FieldType {

		private static Map<String, String> int2StringMap;
		private static Map<String, String> string2IntMap;

		public static final int STAR = 201;
		public static final int CHAR = 202;
		public static final int INT = 203;
		public static final int ALPHANUM = 204;
		public static final int STRING = 205;
		public static final int TIMETYPE1 = 206;
		public static final int TIMETYPE2 = 207;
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

		public static String getStringValue(int intValue) {
			return int2StringMap.get("" + intValue);
		}

		/**
		 * Unlike the other reverse lookups, input is normalised: null, blank or "*" give STAR, and
		 * other text is trimmed and upper-cased, so " timetype3 " gives 208.
		 */
		public static int getIntValue(String strValue) {
			if (strValue == null)
				return STAR;
			strValue = strValue.trim();
			if (strValue.isEmpty() || strValue.equals("*"))
				return STAR;
			try {
				strValue = strValue.toUpperCase();
				return Integer.parseInt(string2IntMap.get(strValue));
			} catch (NumberFormatException nfe) {
				return UNKNOWN;
			}
		}

		static {
			// Forward names differ from reverse keys: 201 maps to "*" and 206 to "TimeType1",
			// while the reverse keys are "STAR" and "TIMETYPE1"; the "*" check and upper-casing in
			// getIntValue let each forward name convert back to its code.
			int2StringMap = new HashMap<String, String>();
			string2IntMap = new HashMap<String, String>();

			int2StringMap.put("" + STAR, "*");
			int2StringMap.put("" + CHAR, "CHAR");
			int2StringMap.put("" + INT, "INT");
			int2StringMap.put("" + ALPHANUM, "ALPHANUM");
			int2StringMap.put("" + STRING, "STRING");
			int2StringMap.put("" + TIMETYPE1, "TimeType1");
			int2StringMap.put("" + TIMETYPE2, "TimeType2");
			int2StringMap.put("" + TIMETYPE3, "TimeType3");
			int2StringMap.put("" + TIMETYPE4, "TimeType4");
			int2StringMap.put("" + TIMETYPE5, "TimeType5");
			int2StringMap.put("" + TIMETYPE6, "TimeType6");
			int2StringMap.put("" + TIMETYPE7, "TimeType7");
			int2StringMap.put("" + TIMETYPE8, "TimeType8");
			int2StringMap.put("" + TIMETYPE9, "TimeType9");
			int2StringMap.put("" + TIMETYPE10, "TimeType10");
			int2StringMap.put("" + TIMETYPE11, "TimeType11");
			int2StringMap.put("" + TIMETYPE12, "TimeType12");
			int2StringMap.put("" + TIMEPATTERN, "TIMEPATTERN");
			int2StringMap.put("" + PATMATCH, "PATMATCH");
			int2StringMap.put("" + STRINGRANGE, "STRINGRANGE");
			int2StringMap.put("" + UNKNOWN, "UNKNOWN");

			string2IntMap.put("STAR", "" + STAR);
			string2IntMap.put("CHAR", "" + CHAR);
			string2IntMap.put("INT", "" + INT);
			string2IntMap.put("ALPHANUM", "" + ALPHANUM);
			string2IntMap.put("STRING", "" + STRING);
			string2IntMap.put("TIMETYPE1", "" + TIMETYPE1);
			string2IntMap.put("TIMETYPE2", "" + TIMETYPE2);
			string2IntMap.put("TIMETYPE3", "" + TIMETYPE3);
			string2IntMap.put("TIMETYPE4", "" + TIMETYPE4);
			string2IntMap.put("TIMETYPE5", "" + TIMETYPE5);
			string2IntMap.put("TIMETYPE6", "" + TIMETYPE6);
			string2IntMap.put("TIMETYPE7", "" + TIMETYPE7);
			string2IntMap.put("TIMETYPE8", "" + TIMETYPE8);
			string2IntMap.put("TIMETYPE9", "" + TIMETYPE9);
			string2IntMap.put("TIMETYPE10", "" + TIMETYPE10);
			string2IntMap.put("TIMETYPE11", "" + TIMETYPE11);
			string2IntMap.put("TIMETYPE12", "" + TIMETYPE12);
			string2IntMap.put("TIMEPATTERN", "" + TIMEPATTERN);
			string2IntMap.put("PATMATCH", "" + PATMATCH);
			string2IntMap.put("STRINGRANGE", "" + STRINGRANGE);
			string2IntMap.put("UNKNOWN", "" + UNKNOWN);
		}
	}

	/**
	 * Location-method codes 1 to 5, shared by both subclasses; an unknown name here returns -1
	 * rather than an UNKNOWN code.
	 */
	public static class LocMethod {

		/**
		 * Package-private so the subclasses can read them as LocMethod.int2StringMap, since each
		 * subclass declares private maps of the same names that hide these.
		 */
		static Map<String, String> int2StringMap;
		static Map<String, String> string2IntMap;

		public static final int POSITION = 1;
		public static final int FOLLOWS = 2;
		public static final int PRECEDES = 3;
		public static final int STARTSWITH = 4;
		public static final int ENDSWITH = 5;

		static {
			int2StringMap = new HashMap<String, String>();
			string2IntMap = new HashMap<String, String>();

			int2StringMap.put("" + POSITION, "POSITION");
			int2StringMap.put("" + FOLLOWS, "FOLLOWS");
			int2StringMap.put("" + PRECEDES, "PRECEDES");
			int2StringMap.put("" + STARTSWITH, "STARTSWITH");
			int2StringMap.put("" + ENDSWITH, "ENDSWITH");

			string2IntMap.put("POSITION", "" + POSITION);
			string2IntMap.put("FOLLOWS", "" + FOLLOWS);
			string2IntMap.put("PRECEDES", "" + PRECEDES);
			string2IntMap.put("STARTSWITH", "" + STARTSWITH);
			string2IntMap.put("ENDSWITH", "" + ENDSWITH);
		}

		public static String getStringValue(int intValue) {
			return int2StringMap.get("" + intValue);
		}

		public static int getintValue(String strValue) {
			try {
				return Integer.parseInt(string2IntMap.get(strValue));
			} catch (NumberFormatException nfe) {
				return -1;
			}
		}
	}

	/**
	 * Argument location methods: the codes 1 to 5 of LocMethod plus 6 to 11 declared here.
	 */
	public static class ArgLocMethod extends LocMethod {

		private static Map<String, String> int2StringMap;
		private static Map<String, String> string2IntMap;

		public static final int ACTUAL = 6;
		public static final int RELATIONAL = 7;
		public static final int RELATIONAL_AFTER = 8;
		public static final int RELATIONAL_BEFORE = 9;
		public static final int TIME = 10;
		/**
		 * LOCTIME and TIME are both 10; the forward map has one entry for 10, so
		 * getStringValue(10) gives "TIME", while the reverse map accepts both "TIME" and
		 * "LOCTIME".
		 */
		public static final int LOCTIME = 10;
		public static final int UNKNOWN = 11;

		static {
			int2StringMap = new HashMap<String, String>();
			string2IntMap = new HashMap<String, String>();

			int2StringMap.put("" + ACTUAL, "ACTUAL");
			int2StringMap.put("" + RELATIONAL, "RELATIONAL");
			int2StringMap.put("" + RELATIONAL_AFTER, "RELATIONAL_AFTER");
			int2StringMap.put("" + RELATIONAL_BEFORE, "RELATIONAL_BEFORE");
			int2StringMap.put("" + LOCTIME, "TIME");
			int2StringMap.put("" + UNKNOWN, "UNKNOWN");

			string2IntMap.put("ACTUAL", "" + ACTUAL);
			string2IntMap.put("RELATIONAL", "" + RELATIONAL);
			string2IntMap.put("RELATIONAL_AFTER", "" + RELATIONAL_AFTER);
			string2IntMap.put("RELATIONAL_BEFORE", "" + RELATIONAL_BEFORE);
			string2IntMap.put("TIME", "" + LOCTIME);
			string2IntMap.put("LOCTIME", "" + LOCTIME);
			string2IntMap.put("UNKNOWN", "" + UNKNOWN);
		}

		/**
		 * Static methods are hidden, not overridden, so a call made through LocMethod never
		 * reaches this; base codes are looked up first, then this class's, and any other code
		 * gives null.
		 */
		public static String getStringValue(int intValue) {
			String strValue = LocMethod.int2StringMap.get("" + intValue);
			if (strValue != null)
				return strValue;

			return int2StringMap.get("" + intValue);
		}

		/**
		 * A NumberFormatException from the base map only means the name is not a base name, so it
		 * is swallowed and the local map is tried; "RELATIONAL_AFTER" misses the first map and
		 * gives 8.
		 */
		public static int getintValue(String strValue) {
			try {
				return Integer.parseInt(LocMethod.string2IntMap.get(strValue));
			} catch (NumberFormatException nfe) {
			}

			try {
				return Integer.parseInt(string2IntMap.get(strValue));
			} catch (NumberFormatException nfe) {
				// Falls back to this class's UNKNOWN, 11, not the -1 that LocMethod returns.
				return UNKNOWN;
			}
		}
	}

	/**
	 * Signal location methods; their codes 6 to 8 are the same numbers as ArgLocMethod's ACTUAL,
	 * RELATIONAL and RELATIONAL_AFTER, so a code is read only against the class that produced it.
	 */
	public static class SigLocMethod extends LocMethod {

		private static Map<String, String> int2StringMap;
		private static Map<String, String> string2IntMap;

		public static final int EXISTS = 6;
		public static final int NOTEXISTS = 7;
		public static final int UNKNOWN = 8;

		static {
			int2StringMap = new HashMap<String, String>();
			string2IntMap = new HashMap<String, String>();

			int2StringMap.put("" + EXISTS, "EXISTS");
			int2StringMap.put("" + NOTEXISTS, "NOTEXISTS");
			int2StringMap.put("" + UNKNOWN, "UNKNOWN");

			string2IntMap.put("EXISTS", "" + EXISTS);
			string2IntMap.put("NOTEXISTS", "" + NOTEXISTS);
			string2IntMap.put("UNKNOWN", "" + UNKNOWN);
		}

		/**
		 * Same two-step lookup as ArgLocMethod: base codes 1 to 5, then 6 to 8 here; any other
		 * code gives null.
		 */
		public static String getStringValue(int intValue) {
			String strValue = LocMethod.int2StringMap.get("" + intValue);
			if (strValue != null)
				return strValue;

			return int2StringMap.get("" + intValue);
		}

		/**
		 * A name unknown to both maps gives this class's UNKNOWN, 8; "ACTUAL", which only
		 * ArgLocMethod defines, therefore also gives 8.
		 */
		public static int getintValue(String strValue) {
			try {
				return Integer.parseInt(LocMethod.string2IntMap.get(strValue));
			} catch (NumberFormatException nfe) {
			}

			try {
				return Integer.parseInt(string2IntMap.get(strValue));
			} catch (NumberFormatException nfe) {
				return UNKNOWN;
			}
		}
	}
}
