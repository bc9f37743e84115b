/*
 * Writes info logs tagged "mp" only when Constants.DEBUG is true; a null message prints as "null".
 */
package com.dk.mp.core.util;

import android.util.Log;

public class Logger {
	public static void info(String msg) {
		if (Constants.DEBUG) {
			Log.i("mp", String.valueOf(msg));
		}
	}
}
