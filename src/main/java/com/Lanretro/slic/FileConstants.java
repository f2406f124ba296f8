package com.lanretro.slic;

/**
 * Markers of the licence helpers' text forms. A host identifier reads
 * HOST_ID_PREFIX + type + ':' + value + HOST_ID_SUFFIX, each marker one character.
 */
public final class FileConstants {

	/**
	 * For example, type T and value V give "[T:V]".
	 */
	public static final String HOST_ID_PREFIX = "[";

	public static final String HOST_ID_SUFFIX = "]";

	private FileConstants() {
	}
}
