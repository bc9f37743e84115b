/*
 * Shared instance tied to the most recent context, holding the dialog that onLoading shows and
 * dismissDialog closes.
 */
package com.dk.mp.core.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载框
 */
public class ProgressDialogUtil {
	private static ProgressDialogUtil instance;
	private final Context context;
	private ProgressDialog dialog;

	private ProgressDialogUtil(Context context) {
		this.context = context;
	}

	public static synchronized ProgressDialogUtil getIntence(Context context) {
		// A different context replaces the instance, so the dialog is shown in the latest caller's
		// context.
		if (instance == null || instance.context != context) {
			instance = new ProgressDialogUtil(context);
		}
		return instance;
	}

	public void onLoading(String msg) {
		dialog = ProgressDialog.show(context, null, msg, true, true);
	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
