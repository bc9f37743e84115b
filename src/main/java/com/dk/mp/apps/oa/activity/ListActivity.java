/*
 * Shows a paged OA document list whose type, process and title come from the starting intent, and
 * opens OADetailActivity for a tapped entry. Page 1 loads in onResume, so the list loads on first
 * show and again each time the screen comes back to the front. It also reloads on a broadcast
 * whose action is ACTION_REFRESH followed by type. Callbacks update mList and countPage and call
 * setUI directly, while the empty, error and no-network states come from the MyActivity helpers.
 */
package com.dk.mp.apps.oa.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dk.mp.apps.oa.R;
import com.dk.mp.apps.oa.adapter.DocListAdapter;
import com.dk.mp.apps.oa.entity.Doc;
import com.dk.mp.apps.oa.entity.SeriMap;
import com.dk.mp.apps.oa.http.HttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.listview.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListActivity extends MyActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener {

	/**
	 * XLISTVIEW
	 */
	private XListView mListView;
	/**
	 * Made on the first non-empty load and reused afterwards, so later loads only swap its list.
	 */
	private DocListAdapter mAdapter;
	/**
	 * 获取当前第几页
	 */
	private int curPage = 1;
	/**
	 * 获取总页码
	 */
	private long countPage = 1;
	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 类型
	 */
	private String type;
	/**
	 * 流程
	 */
	private String process;
	/**
	 * 搜索框
	 */
	private LinearLayout search_linearlayout;
	/**
	 * 接受广播的文字
	 */
	public static final String ACTION_REFRESH = "com.test.action.refresh";

	private List<Doc> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_list);
		title = getIntent().getStringExtra("title");
		setTitle(title);
		type = getIntent().getStringExtra("type");
		process = getIntent().getStringExtra("process");
		mContext = this;
		mListView = (XListView) findViewById(R.id.listView);
		search_linearlayout = (LinearLayout) findViewById(R.id.search_linearlayout);
		mListView.setPullLoadEnable(true);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		// The search bar is hidden, though a click handler is still attached to it below.
		search_linearlayout.setVisibility(View.GONE);
		// No request starts here because onResume runs next. The dialog is closed by setUI, by the
		// failure callback, or by onRefresh when there is no network.
		showProgressDialog();
		// The action carries the type, so only broadcasts for this list's type reach it; onReceive
		// checks the same string.
		BroadcastUtil.registerReceiver(mContext, receiver, ACTION_REFRESH+type);
		search_linearlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SearchActivity.class);
				String type1=type;
				// For OA_FW lists the search screen gets the process value as its type.
				if("OA_FW".equals(type)){
					type1=process;
				}
				intent.putExtra("type", type1);
				startActivity(intent);
				overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			}
		});
	}

	/**
	 * 广播，用来刷新数据
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ((ACTION_REFRESH+type).equals(intent.getAction())) {
				onRefresh();
			}
		}
	};

	@Override
	public void onRefresh() {
		//检测网络，当没有网络时，不进行下拉刷新
		if (DeviceUtil.checkNet2(mContext)) {
			curPage = 1;
			getTodo();
		}else {
			hideProgressDialog();
			mListView.stopRefresh();
			setNoWorkNet();
		}
	}

	@Override
	public void onLoadMore() {
		//检测网络，当没有网络时，不加载更多
		if (DeviceUtil.checkNet(mContext)) {
			curPage++;
			getTodoLoadMore();
		} else {
			mListView.stopLoadMore();
		}
	}
	

	@Override
	public void stopLoad() {
	}

	@Override
	public void getList() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Positions count one row before the adapter's first entry, so the index is shifted down
		// by one.
		position--;
		Doc doc = mAdapter.getItem(position);
		Intent intent = new Intent(mContext, OADetailActivity.class);
		intent.putExtra("process", process);
		Bundle bundle= new Bundle();
		bundle.putParcelable("doc", doc);
		SeriMap map=new SeriMap();
		map.setMap(doc.getParam());
		bundle.putSerializable("map", map);
		intent.putExtras(bundle);
		intent.putExtra("title", title);
		startActivity(intent);
	}
	
	/**
	 * 设置UI数据
	 */
	private void setUI(){
		// With no rows, only the list view is hidden here; getTodo then shows the no-data view.
		if(mList.size() > 0 ){
			mListView.setVisibility(View.VISIBLE);
			if(mAdapter == null) {
				mAdapter = new DocListAdapter(mContext, mList, false);
				mListView.setAdapter(mAdapter);
			} else {
				mAdapter.setList(mList);
				mAdapter.notifyDataSetChanged();
			}
			// The footer stays while pages remain: with countPage 2, page 1 shows it and page 2
			// hides it.
			if (curPage >= countPage) {
				mListView.hideFooter();
			} else {
				mListView.showFooter();
			}
			mListView.stopRefresh();
			mListView.stopLoadMore();
			hideProgressDialog();
		}else{
			hideProgressDialog();
			mListView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtil.unregisterReceiver(mContext, receiver);
	}
	
	/**
	 * 获取待办列表
	 */
	private void getTodo(){
		// Clears any error view left by an earlier failed load before asking again.
		hideError();
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNo", String.valueOf(curPage));
        params.put("type", type); 
        params.put("process", process);

        HttpClientUtil.post("apps/oa/list", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                PageMsg pm = HttpUtil.getTodos(responseInfo);
                mList = pm.getList();
                countPage = pm.getTotalPages();
                setUI();
                // Runs after setUI has hidden the empty list, so the no-data view takes its place.
                if(mList.size()<=0){
                	setNoDate(null);
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
				hideProgressDialog();
				mListView.setVisibility(View.GONE);
                // A failed refresh replaces whatever was shown with the error view.
                setErrorDate(null);
            }
        });
	}
	
	/**
	 * 加载更多待办列表
	 */
	private void getTodoLoadMore(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNo", String.valueOf(curPage));
        params.put("type", type); 
        params.put("process", process);
        
        HttpClientUtil.post("apps/oa/list", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                PageMsg pm = HttpUtil.getTodos(responseInfo);
                // Appends to the list the adapter already holds. countPage keeps the value from
                // the last refresh.
                mList.addAll(pm.getList());
                setUI();
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // The page is asked for again on the next tap.
                curPage--;
                mListView.stopLoadMore();
            }
        });
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to this screen reloads page 1 and drops any pages added by load more.
		onRefresh();
	}
}
