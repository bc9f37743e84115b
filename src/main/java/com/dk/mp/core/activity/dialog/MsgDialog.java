/*
 * Shows a text briefly as a short Toast, for any Context.
 */
package com.dk.mp.core.activity.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * 简短提示
 */
public class MsgDialog {
	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
