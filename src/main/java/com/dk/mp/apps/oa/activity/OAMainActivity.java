/*
 * Shows the OA modules fetched from the server in a grid and sends a tap to the screen that fits
 * the module. onCreate wires the click listener first and then calls getMoudels, but the adapter
 * is created only in the request's success callback, so the grid has items only after the module
 * list has loaded. Once the adapter is set, a background thread fetches today's schedule count and
 * hands it back on the UI thread to the adapter.
 */
package com.dk.mp.apps.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dk.mp.apps.oa.R;
import com.dk.mp.apps.oa.adapter.MainAdapter;
import com.dk.mp.apps.oa.entity.OAMoudel;
import com.dk.mp.apps.oa.http.HttpUtil;
import com.dk.mp.apps.oa.http.RcapManager;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class OAMainActivity extends MyActivity {
	/**
	 * Kept as a field so the anonymous listeners and callbacks can use the activity as a Context
	 * and call runOnUiThread on it.
	 */
	private Activity mContext;
	private GridView grid;
	/**
	 * Null until the module request succeeds; both the click listener and the count thread read
	 * it.
	 */
	private MainAdapter mainAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_main);
		mContext = this;
		setTitle(getIntent().getStringExtra("title"));
		grid = (GridView) findViewById(R.id.grid);
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, OATabActivity.class);
				OAMoudel moudel = mainAdapter.getItem(position);
				// Only the item with exactly this name opens the schedule screen, titled with its
				// name; a module with a single tab opens that tab's list; every other item goes
				// whole to the tab screen as "oaMoudel".
				if("日程安排".equals(mainAdapter.getItem(position).getName())) {
					intent = new Intent(mContext, RcapActivity.class);
					intent.putExtra("title", mainAdapter.getItem(position).getName());
				} else if (!moudel.getTabs().contains(",")) {
					intent = new Intent(mContext, OAListActivity.class);
					intent.putExtra("title", moudel.getName());
					intent.putExtra("type", moudel.getType());
					intent.putExtra("process", moudel.getTabs());
				} else {
					Bundle mBundle = new Bundle();
					// Stored under "oaMoudel", the key OATabActivity reads back with
					// getParcelable.
					mBundle.putParcelable("oaMoudel", mainAdapter.getItem(position));
					intent.putExtras(mBundle);
				}
				startActivity(intent);
			}
		});
		getMoudels();
	}

	/**
	 * 从服务器取模块；日程安排的格子显示今天的日程数（RcapManager 会访问网络，放在后台线程）
	 */
	private void getMoudels() {
		// With no network, the no-network view is shown and no request is sent, so mainAdapter
		// stays null.
		if (!DeviceUtil.checkNet2(mContext)) {
			setNoWorkNet();
			return;
		}
		showProgressDialog();
		HttpClientUtil.post("apps/oa/moudel", null, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				mainAdapter = new MainAdapter(mContext, HttpUtil.getMoudels(responseInfo));
				grid.setAdapter(mainAdapter);
				// The count thread is started only after the adapter is set, because its result is
				// written into mainAdapter.
				new Thread(new Runnable() {
					public void run() {
						// The count is fetched off the main thread and passed back with
						// runOnUiThread, since the adapter and its views may only be touched on
						// the UI thread.
						final int count = RcapManager.getTodayCount(mContext);
						mContext.runOnUiThread(new Runnable() {
							public void run() {
								mainAdapter.setTodayCount(count);
							}
						});
					}
				}).start();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				// On failure the grid gets no adapter, and the error view is shown instead.
				setErrorDate(null);
			}
		});
	}
}
