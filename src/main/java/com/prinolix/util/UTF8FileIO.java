package com.prinolix.util;

/**
 * A container for unicode file constants.
 */

public class UTF8FileIO
{

	/**
	 * Line separator used in configuration files
	 */
	public static final String LINE_BREAK = System.getProperty("line.separator", "\n");

	/** 
	 * BOM stands for Byte Order Mark, that 3-byte sequence at the start of the file 
	 * indicating which one of the various Unicode character sets we've got.
	 * Hint: U+FEFF - The zero-width non-breaking space.
	 */
	public static final byte[] BOM = new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF };

}
