/*
 * Base screen that wraps every layout in a shared frame with a back button, a title, optional
 * right-hand text and a state panel for empty, error and offline views. setContentView must run
 * first, because the title, right-text, state and hideError methods all use views found there.
 * showState and hideError switch between the inflated content and the state panel, and the
 * progress dialog field holds at most one dialog at a time.
 */
package com.dk.mp.core.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.dialog.MsgDialog;

/**
 * 所有界面的基类：自带标题栏（返回、标题、右侧文字），加载框，提示，以及无数据、出错、无网络的状态界面。
 */
public class MyActivity extends Activity {
	private ProgressDialog progressDialog;
	private View content, state;

	@Override
	public void setContentView(int layoutResID) {
		// The frame layout is set instead of the caller's. The caller's layout is then inflated
		// into layout_bg at index 0, ahead of any view the frame already holds there.
		super.setContentView(R.layout.core_title_back);
		ViewGroup body = (ViewGroup) findViewById(R.id.layout_bg);
		content = getLayoutInflater().inflate(layoutResID, body, false);
		body.addView(content, 0);
		state = findViewById(R.id.kong);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	/**
	 * Called by the back button; subclasses may override it to do more than finish.
	 */
	public void back() {
		finish();
	}

	public void setTitle(String title) {
		((TextView) findViewById(R.id.title)).setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getString(titleId));
	}

	public void setRightText(String text, int color, View.OnClickListener listener) {
		TextView right = (TextView) findViewById(R.id.right_txt);
		right.setText(text);
		right.setTextColor(color);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(listener);
	}

	public void setRightTextColor(int color) {
		((TextView) findViewById(R.id.right_txt)).setTextColor(color);
	}

	public void showProgressDialog() {
		showProgressDialog(getString(R.string.loading));
	}

	public void showProgressDialog(String msg) {
		// Does nothing while a dialog is already held or the activity is finishing.
		if (progressDialog == null && !isFinishing()) {
			progressDialog = ProgressDialog.show(this, null, msg, true, true);
		}
	}

	public void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void showMessage(String msg) {
		MsgDialog.show(this, msg);
	}

	public void showMessage(int msgId) {
		showMessage(getString(msgId));
	}

	/** 无数据界面，msg 为 null 时显示默认文字 */
	public void setNoDate(String msg) {
		showState(R.drawable.nodata, msg == null ? getString(R.string.nodata) : msg);
	}

	/** 出错界面，msg 为 null 时显示默认文字 */
	public void setErrorDate(String msg) {
		showState(R.drawable.data_fail, msg == null ? getString(R.string.data_fail) : msg);
	}

	/** 无网络界面 */
	public void setNoWorkNet() {
		showState(R.drawable.net_fail, getString(R.string.net_no));
	}

	public void hideError() {
		state.setVisibility(View.GONE);
		content.setVisibility(View.VISIBLE);
	}

	public String getReString(int id) {
		return getString(id);
	}

	/**
	 * Hides the content view and shows the state panel with the given image and text; hideError
	 * undoes this.
	 */
	private void showState(int image, String msg) {
		((ImageView) findViewById(R.id.kong_img)).setImageResource(image);
		((TextView) findViewById(R.id.kong_txt)).setText(msg);
		content.setVisibility(View.GONE);
		state.setVisibility(View.VISIBLE);
	}
}
