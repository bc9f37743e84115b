/*
 * Wraps one Dialog built from core_dialog_alert, whose cancel button always closes it. show fills
 * the title, message and OK button, and update reuses show to offer a download link. The same
 * instance can be shown again, because show sets every field anew.
 */
package com.dk.mp.core.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dk.mp.core.R;

/**
 * 带确定、取消的提示框
 */
public class AlertDialog {
	private final Context context;
	private final Dialog dialog;

	public AlertDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context);
		dialog.setContentView(R.layout.core_dialog_alert);
		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
	}

	/** 确定时调用 listener，提示框由调用方关闭；title 为 null 时不显示标题 */
	public void show(int color, String title, String message, View.OnClickListener listener) {
		TextView titleView = (TextView) dialog.findViewById(R.id.alertTitle);
		titleView.setText(title);
		// A null title hides the title view entirely rather than leaving an empty line.
		titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
		((TextView) dialog.findViewById(R.id.message_info)).setText(message);
		Button ok = (Button) dialog.findViewById(R.id.ok);
		ok.setTextColor(color);
		ok.setOnClickListener(listener);
		dialog.show();
	}

	/** 新版本提示，确定时下载 */
	public void update(String title, String info, final String url) {
		show(context.getResources().getColor(R.color.colorPrimary, null), title, info, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The url opens through any app that handles ACTION_VIEW for it, and the dialog
				// closes afterwards.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				cancel();
			}
		});
	}

	public void cancel() {
		dialog.cancel();
	}
}
