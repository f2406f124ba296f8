package com.lanretro.slic;

/**
 * A failure in the licence helpers, carrying its numeric code (for example -2147483644, a null or bad
 * argument, or -2147483627, a bad host identifier type).
 */
public class SlicException extends Exception {

	private final int code;

	public SlicException(int code, String message) {
		super(message);
		// Fixed at construction. The codes sit just above Integer.MIN_VALUE: -2147483644 is
		// MIN_VALUE + 4.
		this.code = code;
	}
}
