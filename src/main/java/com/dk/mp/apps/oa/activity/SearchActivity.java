/*
 * Searches OA documents of one type by keyword and shows the paged results in a pull-to-refresh
 * list. A search action in the edit box with at least two characters calls query, which starts
 * again from page one. Pulling down reloads page one and pulling up fetches the next page, both
 * from apps/oa/query. A fresh page replaces mList, a loaded page is appended to it, and setUI then
 * updates the adapter, the footer and the empty view. A refresh broadcast also reloads page one;
 * the receiver is registered in findView and unregistered in onDestroy.
 */
package com.dk.mp.apps.oa.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.oa.R;
import com.dk.mp.apps.oa.adapter.DocListAdapter;
import com.dk.mp.apps.oa.entity.Doc;
import com.dk.mp.apps.oa.entity.SeriMap;
import com.dk.mp.apps.oa.http.HttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.edittext.SearchEditText;
import com.dk.mp.core.view.listview.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

public class SearchActivity extends MyActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private Context mContext;
	private DocListAdapter mAdapter;
	private XListView mListView;
	private List<Doc> mList;
	/**
	 * A 1-based page number sent as pageNo. countPage is the total page count and decides whether
	 * the load-more footer shows.
	 */
	private int curPage = 1;
	private long countPage = 1;
	private String type;
	private LinearLayout oa_nodata;
	private TextView cancle_search;
	private SearchEditText searchKeywords;
	public static final String ACTION_REFRESH = "com.test.action.refresh";

	/**
	 * Overwritten on each handled search action, even when the text is too short to search;
	 * refresh and load more reuse whatever it holds.
	 */
	private String keywords = "";
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_REFRESH.equals(intent.getAction())) {
				onRefresh();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_search);
		mContext = this;
		type = getIntent().getStringExtra("type");
		findView();
	}

	private void findView() {
		oa_nodata = (LinearLayout) findViewById(R.id.search_nodata);
		cancle_search = (TextView) findViewById(R.id.cancle_search);
		cancle_search.setOnClickListener(this);
		searchKeywords = (SearchEditText) findViewById(R.id.search_Keywords);
		mListView = (XListView) findViewById(R.id.listView);
		mListView.setPullLoadEnable(true);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		//注册刷新广播
		BroadcastUtil.registerReceiver(mContext, receiver, ACTION_REFRESH);
		searchKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == 0 || actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Only calls that carry a key event are handled, and returning false leaves
					// the default editor handling in place.
					if (event != null) {
						keywords = searchKeywords.getText().toString();
						Logger.info(keywords);
						// A shorter entry, for example "a", shows the prompt instead of searching.
						if (StringUtils.isNotEmpty(keywords) && keywords.length() >= 2) {
							query();
						} else {
							showMessage("请输入关键词");
						}
					}
				}
				return false;
			}
		});
		searchKeywords.requestFocus();
	}

	@Override
	public void back() {
		finish();
		overridePendingTransition(0, R.anim.push_down_out);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancle_search) {
			finish();
			overridePendingTransition(0, R.anim.push_down_out);
		}
	}

	private void query() {
		// Without network nothing is sent, and the list stays as it was.
		if (DeviceUtil.checkNet(mContext)) {
			showProgressDialog();
			curPage = 1;
			getData();
		}
	}

	private void getData() {
		// keywords is URI-encoded, while type goes into the query string just as it came from the
		// intent.
		HttpClientUtil.get("apps/oa/query?pageNo=" + curPage + "&key=" + Uri.encode(keywords) + "&type=" + type,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						PageMsg page = HttpUtil.getTodos(responseInfo);
						mList = page.getList();
						// countPage is set only here, so pages fetched by load more keep the total
						// from the last page-one response.
						countPage = page.getTotalPages();
						setUI();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						hideProgressDialog();
						// A failed page-one request hides the list and shows the no-data view.
						mListView.setVisibility(View.GONE);
						oa_nodata.setVisibility(View.VISIBLE);
					}
				});
	}

	private void setUI() {
		// Because load more appends to mList, the list is empty only when no page has returned any
		// document.
		if (mList.size() > 0) {
			mListView.setVisibility(View.VISIBLE);
			oa_nodata.setVisibility(View.GONE);
			// The adapter is created once; after that it gets mList through setList, which is a
			// new list after a fresh search and the grown list after load more.
			if (null == mAdapter) {
				mAdapter = new DocListAdapter(mContext, mList, false);
				mListView.setAdapter(mAdapter);
			} else {
				mAdapter.setList(mList);
				mAdapter.notifyDataSetChanged();
			}
			// For example, with curPage 3 and countPage 3 the footer is hidden and no further load
			// is offered.
			if (curPage >= countPage) {
				mListView.hideFooter();
			} else {
				mListView.showFooter();
			}
			// Both stop calls are made so that whichever indicator started this request, refresh
			// or load more, is ended.
			mListView.stopRefresh();
			mListView.stopLoadMore();
			hideProgressDialog();
		} else {
			hideProgressDialog();
			mListView.setVisibility(View.GONE);
			oa_nodata.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BroadcastUtil.unregisterReceiver(mContext, receiver);
	}

	@Override
	public void onRefresh() {
		// Unlike query, refresh does no network check and shows no progress dialog.
		curPage = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		if (DeviceUtil.checkNet(mContext)) {
			// curPage is raised before the request so the URL asks for the next page; onFailure
			// lowers it again.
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

	private void getTodoLoadMore() {
		HttpClientUtil.get("apps/oa/query?pageNo=" + curPage + "&key=" + Uri.encode(keywords) + "&type=" + type, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PageMsg page = HttpUtil.getTodos(responseInfo);
				// The new page is added to the end of mList, and setUI hands the grown list to the
				// adapter.
				mList.addAll(page.getList());
				setUI();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The page is asked for again on the next tap.
				curPage--;
				mListView.stopLoadMore();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position counts the list's header row, so 1 is subtracted to get the adapter index.
		Doc doc = mAdapter.getItem(position - 1);
		Intent intent = new Intent(mContext, OADetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("doc", doc);
		SeriMap map = new SeriMap();
		// The doc's own parameter map is wrapped in SeriMap so it travels as a Serializable extra
		// next to the parceled doc.
		map.setMap(doc.getParam());
		bundle.putSerializable("map", map);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
