/*
 * Shows the fixed 最新待办 list (type OA_ZXDB, process db) as a paged pull-to-refresh list and opens
 * OADetailActivity for a tapped entry. Network callbacks store their result in mList and
 * countPage, then post REFRESH or NODATA to handler, which is the only place the views are
 * updated. A refresh resets curPage to 1 and replaces mList, while load more raises curPage and
 * appends to mList. An ACTION_REFRESH broadcast restarts the refresh; the receiver is registered
 * in onCreate and released in onDestroy.
 */
package com.dk.mp.apps.oa.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class AllListActivity extends MyActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener {

	/**
	 * XLISTVIEW
	 */
	private XListView mListView;
	/**
	 * Created on the first non-empty result and kept afterwards; each REFRESH hands it mList
	 * again.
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
	 * 接受广播的文字
	 */
	public static final String ACTION_REFRESH = "com.test.action.refresh";
	/**
	 * Shown in place of the list when the first page is empty or fails to load.
	 */
	private LinearLayout oa_nodata;
	/**
	 * Message codes read by handler.
	 */
	private static final int REFRESH = 1;
	private static final int NODATA = -1;

	private List<Doc> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_all_list);
		setTitle("最新待办");
		mContext = this;
		mListView = (XListView) findViewById(R.id.listView);
		oa_nodata = (LinearLayout) findViewById(R.id.oa_nodata);
		mListView.setPullLoadEnable(true);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		showProgressDialog();
		// The first page is requested right away. The dialog shown above is closed by the handler,
		// or by onRefresh when there is no network.
		onRefresh();
		BroadcastUtil.registerReceiver(mContext, receiver, ACTION_REFRESH);
	}


	/**
	 * 广播，用来刷新数据
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_REFRESH.equals(intent.getAction())) {
				onRefresh();
			}
		}
	};

  /**
   * Bound to the looper of the thread that builds the activity, so the view changes in
   * handleMessage run on that thread.
   */
  Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what)
      {
        case REFRESH:
          mListView.setVisibility(View.VISIBLE);
          oa_nodata.setVisibility(View.GONE);
          if (mAdapter == null) {
            mAdapter = new DocListAdapter(mContext, mList, true);
            mListView.setAdapter(mAdapter);
          } else {
            mAdapter.setList(mList);
            mAdapter.notifyDataSetChanged();
          }
          // The footer stays only while pages remain: with countPage 3, pages 1 and 2 show it and
          // page 3 hides it.
          if (curPage >= countPage) {
            mListView.hideFooter();
          } else {
            mListView.showFooter();
          }
          // Both stop calls run here, so one branch serves both refresh and load more.
          mListView.stopRefresh();
          mListView.stopLoadMore();
          hideProgressDialog();
          break;
        case NODATA:
          hideProgressDialog();
          mListView.setVisibility(View.GONE);
          oa_nodata.setVisibility(View.VISIBLE);
          break;
      }
    };
  };

	@Override
	public void onRefresh() {
		//检测网络，当没有网络时，不进行下拉刷新
		if (DeviceUtil.checkNet(mContext)) {
			curPage = 1;
			getTodo();
		}else {
			hideProgressDialog();
			mListView.stopRefresh();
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
		// by one before the lookup.
		position--;
		Doc doc = mAdapter.getItem(position);
		Intent intent = new Intent(mContext, OADetailActivity.class);
		Bundle bundle= new Bundle();
		bundle.putParcelable("doc", doc);
		SeriMap map=new SeriMap();
		// The doc's parameter map travels as a Serializable SeriMap alongside the Parcelable doc.
		map.setMap(doc.getParam());
		bundle.putSerializable("map", map);
		intent.putExtras(bundle);
		intent.putExtra("title", "最新待办");
		startActivity(intent);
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
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNo", String.valueOf(curPage));
        params.put("type", "OA_ZXDB");
        params.put("process", "db");
        HttpClientUtil.post("apps/oa/list", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                PageMsg pm = HttpUtil.getTodos(responseInfo);
                mList = pm.getList();
                countPage = pm.getTotalPages();
                // An empty first page shows the no-data view instead of an empty list.
                if(mList.size()>0){
                	handler.sendEmptyMessage(REFRESH);
                }else{
                	handler.sendEmptyMessage(NODATA);
                }

            }
            @Override
            public void onFailure(HttpException e, String s) {
				// Only a failed first page swaps in the no-data view; onRefresh resets curPage to
				// 1 before calling getTodo.
				if(curPage <=1) {
					handler.sendEmptyMessage(NODATA);
				}
            }
        });
	}
	
	/**
	 * 加载更多待办列表
	 */
	private void getTodoLoadMore(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNo", String.valueOf(curPage));
        params.put("type", "OA_ZXDB"); 
        params.put("process", "db");
        
        HttpClientUtil.post("apps/oa/list", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                PageMsg pm = HttpUtil.getTodos(responseInfo);
                // countPage is not read again here, so the footer check uses the total from the
                // last refresh.
                mList.addAll(pm.getList());
                handler.sendEmptyMessage(REFRESH);
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // The page is asked for again on the next tap.
                curPage--;
                mListView.stopLoadMore();
            }
        });
	}

}
