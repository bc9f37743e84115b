/*
 * Reads and writes strings in the app-private preference file "mp", including the last login,
 * stored under the keys uid and psw.
 */
package com.dk.mp.core.sqlite;

import android.content.Context;
import android.content.SharedPreferences;

import com.dk.mp.core.entity.LoginMsg;

public class CoreSharedPreferencesHelper {
	private final SharedPreferences preferences;

	public CoreSharedPreferencesHelper(Context context) {
		preferences = context.getSharedPreferences("mp", Context.MODE_PRIVATE);
	}

	public String getValue(String key) {
		// Returns null for a key that was never written.
		return preferences.getString(key, null);
	}

	public void setValue(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	/** 最近一次登录的用户，未登录过为null */
	public LoginMsg getLoginMsg() {
		String uid = getValue("uid");
		// Only the uid decides whether a login exists; psw may still come back null.
		if (uid == null) {
			return null;
		}
		LoginMsg msg = new LoginMsg();
		msg.setUid(uid);
		msg.setPsw(getValue("psw"));
		return msg;
	}

	public void setLoginMsg(String uid, String psw) {
		preferences.edit().putString("uid", uid).putString("psw", psw).commit();
	}
}
