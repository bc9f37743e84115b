/*
 * Sets the JPush tags to the saved login's uid, and does nothing when no login is stored.
 */
package com.dk.mp.core.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;

import java.util.Collections;

/**
 * 按登录用户设置推送标签
 */
public class PushUtil {
	private final Context context;

	public PushUtil(Context context) {
		this.context = context;
	}

	public void setTag() {
		CoreSharedPreferencesHelper helper = new CoreSharedPreferencesHelper(context);
		if (helper.getLoginMsg() != null) {
			// The tag set holds exactly one tag; 1 is the sequence number passed to JPush.
			JPushInterface.setTags(context, 1, Collections.singleton(helper.getLoginMsg().getUid()));
		}
	}
}
