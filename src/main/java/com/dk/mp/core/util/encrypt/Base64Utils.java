/*
 * Encodes a string's UTF-8 bytes as Base64 on a single line, since NO_WRAP adds no line breaks.
 */
package com.dk.mp.core.util.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {
	public static String getBase64(String str) {
		return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
