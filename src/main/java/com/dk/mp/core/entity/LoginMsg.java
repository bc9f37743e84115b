/*
 * Bean pairing a user id with its password, as kept by CoreSharedPreferencesHelper.
 */
package com.dk.mp.core.entity;

public class LoginMsg {
	private String uid;
	private String psw;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPsw() {
		return psw;
	}

	public void setPsw(String psw) {
		this.psw = psw;
	}
}
