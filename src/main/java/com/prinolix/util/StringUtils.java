package com.prinolix.util;

import java.nio.charset.Charset;

/**
 * Converts between strings and the UTF-8 bytes (no BOM, no terminator) in which paths and file
 * names travel to and from the agent service. A null stays null.
 */
public class StringUtils
{
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static byte[] toUTF8ByteArray(String str)
	{
		return (str == null) ? null : str.getBytes(UTF8);
	}

	public static String fromUTF8ByteArray(byte[] bytes)
	{
		return (bytes == null) ? null : new String(bytes, UTF8);
	}
}
