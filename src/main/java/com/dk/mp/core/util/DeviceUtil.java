/*
 * Device and package queries: network state, app version code, package name, screen width and
 * dp-to-pixel conversion.
 */
package com.dk.mp.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.dk.mp.core.R;

public class DeviceUtil {
	/**
	 * 检查网络，无网络时提示用户
	 */
	public static boolean checkNet(Context context) {
		boolean net = checkNet2(context);
		if (!net) {
			Toast.makeText(context, R.string.net_no, Toast.LENGTH_SHORT).show();
		}
		return net;
	}

	/**
	 * 检查网络，不提示
	 */
	public static boolean checkNet2(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// When there is no active network the result is null, which counts as offline.
		return info != null && info.isConnected();
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package name yields 0.
			return 0;
		}
	}

	public static String getPackage(Context context) {
		return context.getPackageName();
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3dp at density
		// 1.5 is 4.5, plus 0.5 gives 5.0, so the result is 5 instead of 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
