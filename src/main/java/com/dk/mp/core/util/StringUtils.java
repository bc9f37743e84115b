package com.dk.mp.core.util;

public class StringUtils {
	public static boolean isNotEmpty(String str) {
		// Null, blank text and the literal text "null" all count as empty.
		return str != null && str.trim().length() > 0 && !"null".equals(str);
	}

	/**
	 * 空值显示为空串
	 */
	public static String checkEmpty(String str) {
		return isNotEmpty(str) ? str : "";
	}
}
