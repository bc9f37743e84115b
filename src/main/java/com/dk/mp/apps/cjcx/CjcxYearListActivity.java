/*
 * Loads the logged-in user's list of school terms with grades and lets the user open one term's
 * detail. onCreate binds the list view and either requests data or shows the no-network state. The
 * response is parsed into the shared list field, and a message to mHandler then shows the empty
 * state or fills the adapter. Item clicks read the term id from that same list, so the list must
 * be loaded before a row can be clicked.
 */
package com.dk.mp.apps.cjcx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dk.mp.apps.cjcx.adapter.CjcxAdapter;
import com.dk.mp.apps.cjcx.entity.Cjcx;
import com.dk.mp.apps.cjcx.http.CjcxHttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.LoginMsg;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.framework.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 *
 * 功能:按学年查询成绩
 */

public class CjcxYearListActivity extends MyActivity implements AdapterView.OnItemClickListener{

	private Context mContext;
	private List<Cjcx> list;
	private ListView listView;
	private CjcxAdapter sAdapter;

	/**
	 * Created without arguments on the activity's thread, so UI updates run there. Message 0 shows
	 * the empty state and message 1 shows the current list.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setNoDate(null);
				break;
			case 1:
				// The adapter is built on the first load and reused afterwards with the new list.
				if (sAdapter == null) {
					sAdapter = new CjcxAdapter(mContext, list);
					listView.setAdapter(sAdapter);
				} else {
					sAdapter.setList(list);
					sAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_cjcx);
		setTitle("成绩查询");
		mContext = this;
		findView();
		if (DeviceUtil.checkNet2(mContext)) {
			getData();
		} else {
			setNoWorkNet();
		}
	}

	public void findView() {
		listView = (ListView) findViewById(R.id.listView);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		listView.setOnItemClickListener(this);
	}

	public void getData(){
		showProgressDialog();
		CoreSharedPreferencesHelper coreSharedPreferencesHelper = new CoreSharedPreferencesHelper(mContext);
		LoginMsg loginMsg = coreSharedPreferencesHelper.getLoginMsg();
		// With no stored login the request still goes out, with a blank userId.
		String uid = "";
		if (loginMsg != null) {
			uid = loginMsg.getUid();
		}
		Map<String, String> map = new HashMap<>();
		map.put("userId", uid);
		HttpClientUtil.post("apps/cjcx/listXueqi", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responInfo) {
				list = CjcxHttpUtil.getCjcxList(responInfo);
				// An empty result sends message 0 rather than showing an empty list.
				if(list.size()>0){
					mHandler.sendEmptyMessage(1);
				}else{
					mHandler.sendEmptyMessage(0);
				}
				hideProgressDialog();
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				// On failure the error state replaces the list; the dialog is hidden first.
				setErrorDate(null);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(mContext,CjcxDetailActivity.class);
		// The position indexes the list the adapter shows, so row n opens the term at index n.
		intent.putExtra("xqid", list.get(position).getId());
		startActivity(intent);
	}
}
