package com.prinolix.util;

import org.apache.commons.lang.ObjectUtils;

/**
 * Null-safe equality test.
 */
public class EqualUtils
{
	/**
	 * True when both are null or a.equals(b).
	 */
	public static boolean equals(Object a, Object b)
	{
		return ObjectUtils.equals(a, b);
	}
}
