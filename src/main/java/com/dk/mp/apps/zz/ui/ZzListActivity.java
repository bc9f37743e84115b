/*
 * Lists award or aid records page by page for one tab and opens a record's detail page in a web
 * activity. The endpoint and detail path come from ZzMainActivity.modelaction, read in initViews,
 * and the tab's "type" extra is sent with every request. getTodo fetches the first page into mList
 * and getTodoLoadMore appends later pages. Both success callbacks hand the UI update to mHandler
 * through message codes, with 1 showing the list and 2 showing the no-data state. curPage,
 * countPage and mList are shared between the pull listeners, the callbacks and the handler.
 */
package com.dk.mp.apps.zz.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.dk.mp.apps.zz.R;
import com.dk.mp.apps.zz.adapter.ZzAdapter;
import com.dk.mp.apps.zz.entity.ZzEntity;
import com.dk.mp.apps.zz.http.HttpUtil;
import com.dk.mp.core.activity.HttpWebActivity;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.LoginMsg;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.listview.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZzListActivity extends MyActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener {

	private XListView mListView;
	private List<ZzEntity> mList;
	private ZzAdapter mAdapter;
	private Context mContext;
	private int curPage = 1;
	private long countPage = 1;
	private String url;
	private String detailsurl;
	private LoginMsg loginMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sw_main);
		setTitle(getIntent().getStringExtra("title"));
		initViews();
		onRefresh();
	}
	
	/**
	 * Message 1 binds mList to the adapter, creating the adapter on first use, and sets the
	 * footer; message 2 hides the list after an empty first page.
	 */
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (mAdapter == null){
					mAdapter = new ZzAdapter(mContext, mList);
					mListView.setAdapter(mAdapter);
				}else{
					mAdapter.setList(mList);
					mAdapter.notifyDataSetChanged();
				}
				// Example: countPage 4 with curPage 4 hides the load-more footer, while curPage 2
				// keeps it.
				if (curPage >= countPage){
					mListView.hideFooter();
				}else{
					mListView.showFooter();
				}
				
				mListView.stopRefresh();
				mListView.stopLoadMore();
				mListView.setVisibility(View.VISIBLE);
				
				hideProgressDialog();
				break;
			case 2:
				hideProgressDialog();
				mListView.setVisibility(View.GONE);
				setNoDate(null);
				break;
			default:
				break;
			}
		}
		
	};
	
	/*************获取对象变量*********************/
	private void initViews() {
		mContext = this;
		mListView = (XListView) findViewById(R.id.listView);
		mListView.setPullLoadEnable(true);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		
		//评奖评优 和资助两个模块调用这里
		url = ZzMainActivity.modelaction.equals("pjpy") ? "apps/pjpy/getList" : "apps/zizhu/getList";
		// Both the list endpoint above and this detail path depend on ZzMainActivity.modelaction,
		// which ZzMainActivity sets before opening the tabs; "pjpy" picks the award paths and any
		// other value picks the aid ones. Each detail path ends in its id parameter name, so the
		// record id is appended directly.
		detailsurl = ZzMainActivity.modelaction.equals("pjpy") ? "apps/pjpy/detail?id=" : "apps/zizhu/detail?idZiZhu=";
		
		// The saved login supplies the uid appended to every detail URL.
		loginMsg = new CoreSharedPreferencesHelper(this).getLoginMsg();
	}
	
	@Override
	public void onRefresh() {
		if (DeviceUtil.checkNet2(mContext)) {
			// curPage resets only when the network check passes; otherwise the list is hidden and
			// the refresh spinner stopped.
			curPage = 1;
			getTodo();
		}else{
			setNoWorkNet();
			mListView.setVisibility(View.GONE);
			mListView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (DeviceUtil.checkNet2(mContext)) {
			// Raised before the request because getTodoLoadMore sends the current curPage.
			curPage++;
			getTodoLoadMore();
		}else{
			mListView.stopLoadMore();
		}
	}
	/**
	 * Left empty; spinners are stopped in mHandler and in the failure callbacks instead.
	 */
	@Override
	public void stopLoad() {
		
	}

	/**
	 * Left empty; loading goes through getTodo and getTodoLoadMore.
	 */
	@Override
	public void getList() {
		
	}
	
	private void getTodo() {
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageNo", String.valueOf(curPage));
		map.put("type", getIntent().getStringExtra("type"));
		HttpClientUtil.post(url, map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				PageMsg page = HttpUtil.getSwList(responseInfo);
				mList = (List<ZzEntity>) page.getList();
				
				// An empty first page sends message 2 and leaves countPage unchanged; otherwise
				// countPage comes from this reply before message 1 redraws.
				if (mList.size() <= 0) {
					mHandler.sendEmptyMessage(2);
				}else{
					countPage = page.getTotalPages();
					mHandler.sendEmptyMessage(1);
				}
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				mListView.setVisibility(View.GONE);
				setErrorDate(null);
			}
		});
	}
	
	private void getTodoLoadMore() {
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageNo", String.valueOf(curPage));
		map.put("type", getIntent().getStringExtra("type"));
		HttpClientUtil.post(url, map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PageMsg page = HttpUtil.getSwList(responseInfo);
				// Later pages are appended to the list the adapter already holds. countPage is not
				// reread here, so the footer test uses the total from the first page.
				mList.addAll((List<ZzEntity>) page.getList());
				mHandler.sendEmptyMessage(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The page is asked for again on the next load-more.
				curPage--;
				mListView.stopLoadMore();
				hideProgressDialog();
				showMessage(R.string.server_error);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the list header, so rows map to mList at position - 1.
		if (position != 0) {
			Intent intent = new Intent(this, HttpWebActivity.class);
			
			String title="";
			// The title follows module and tab: "pjpy" with type "1" gives "奖学金" and any other
			// type gives "荣誉称号". The aid module gives "助学金" or "困难生认定" the same way.
			if(ZzMainActivity.modelaction.equals("pjpy"))
			{
				if(getIntent().getStringExtra("type").equals("1"))
					title = "奖学金";
				else
					title = "荣誉称号";
			}
			else
			{
				if(getIntent().getStringExtra("type").equals("1"))
					title = "助学金";
				else
					title = "困难生认定";
			}
			intent.putExtra("title",title );	
			// Example: with detailsurl "apps/pjpy/detail?id=", the URL is rootUrl +
			// "apps/pjpy/detail?id=" + the record id + "&uid=" + the logged-in uid.
			intent.putExtra("url", getResources().getString(R.string.rootUrl) + detailsurl + mList.get(position - 1).getId()+"&uid="+loginMsg.getUid());
			startActivity(intent);
		}
	}

}
