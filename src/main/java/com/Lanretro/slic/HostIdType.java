package com.lanretro.slic;

/**
 * Identifies types of host identifiers.
 */
public class HostIdType {
	private final int value;
	private final String name;

	final static int DEFAULT_TYPE = 0;
	
	final static int MAX_TYPE = 2;

	final static int ETHERNET_TYPE = 1;

	final static int INTERNET_TYPE = 2;

	private static final String[] strings;

	// Decodes the obfuscated string table (each char XORed with a 5-step key).
	static {
		String[] encoded = { "", "", "", "", "", "" };
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] strChar = encoded[n].toCharArray();
			for (int i = 0; i < strChar.length; i++) {
				int mask;
				switch (i % 5) {
				case 0:
					mask = 71;
					break;
				case 1:
					mask = 54;
					break;
				case 2:
					mask = 21;
					break;
				case 3:
					mask = 42;
					break;
				default:
					mask = 72;
					break;
				}
				strChar[i] = (char) (strChar[i] ^ mask);
			}
			strings[n] = new String(strChar).intern();
		}
	}

	/** 
	 * Default Host identifier type.
	 */
	public final static HostIdType DEFAULT = new HostIdType(DEFAULT_TYPE, strings[5]);

	/** 
	 * Ethernet Host Identifier Type.
	 */
	public final static HostIdType ETHERNET = new HostIdType(ETHERNET_TYPE, strings[3]);

	/**
	 * IPv4 Address Host Identifier Type. 
	 */
	public final static HostIdType INTERNET = new HostIdType(INTERNET_TYPE, strings[2]);

	/**
	 * Maximum Host identifier type (same value as {@link #INTERNET}).
	 */
	public final static HostIdType MAX = new HostIdType(MAX_TYPE, strings[4]);
	
	/**
	 * Returns the Host Identifier type associated with the given value.
	 * 
	 * @param value - the Host Identifier value.
	 * @return the {@link HostIdType} associated with the given value.
	 * 
	 * @throws SlicException if the given value is not a valid Host Identifier type (invalid argument).
	 */
	static HostIdType fromValue(int value)
		throws SlicException
	{
		switch (value) {
		case ETHERNET_TYPE:
			return ETHERNET;
		case INTERNET_TYPE:
			return INTERNET;
			default:
				throw new SlicException(-2147483627, strings[1] + value); 
		}
	}
	
	/**
	 * Constructor.
	 * 
	 * @param value - the integer associated with the Host Identifier type
	 * @param name - the name associated with the Host Identifier type
	 */
	private HostIdType(int value, String name) {
		this.value = value;
		this.name = name;
	}
	
	private static boolean isIpv4Address(String value) {
		int trim = value.indexOf('/');
		if (-1 != trim) {
			value = value.substring(0, trim);
		}
		String[] tokens = value.split(strings[0]);
		if (3 != tokens.length - 1) {
			return false;
		}
		try {
			for (int i = 0; i < tokens.length; i++) {
				int octet = Integer.parseInt(tokens[i]);
				if (octet < 0) return false;
				if (octet > 255) return false;
			}
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	private static boolean isMacAddress(String value) { 
		boolean valid = true;
		if (value.length() == 12) {
			char[] macAddressChars = value.toCharArray();
			for (int i = 0; i < macAddressChars.length; i++) {
				char aChar = macAddressChars[i];
				valid = valid && ((aChar >= 'a' && aChar <= 'z') || (aChar >= 'A' && aChar <= 'Z') || (aChar >= '0' && aChar <= '9'));
				if (!valid) break;
			}
		} else {
			valid = false;
			return valid;
		}  
		return valid;
	}
	
	@Override
	public String toString() {
		return name;
	}
	
	public int getValue() {
		return value;
	}
	
	static boolean isValidId(int type, String id) {
		boolean result = false;
		switch (type) {
		case ETHERNET_TYPE:
			result = isMacAddress(id);
			break;
		case INTERNET_TYPE:
			result = isIpv4Address(id);
			break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * Indicates whether some other object is "equal to" this one.
	 * 
	 * @param obj the reference object with which to compare.
	 * @return	true, if obj is a HostIdType with the same value; false otherwise.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof HostIdType) {
			result = ((((HostIdType)obj).value == this.value));
		}
		return result;
	}
	@Override
	public int hashCode() {
		return this.value;
	}
}
