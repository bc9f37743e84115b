/*
 * Shows a paged list of duty-roster entries fetched from "apps/zbb/list" and opens each entry's
 * detail page in a web activity. onCreate builds the list view and calls onRefresh, which resets
 * pageNo to 1, while onLoadMore raises it; both lead to getList. The getList callback either
 * replaces or extends the shared list and feeds it to one adapter created on the first success.
 * pageNo, list and countPage are shared between the listeners and the network callback, so pageNo
 * must still hold the requested page when the response arrives.
 */
package com.dk.mp.apps.zbb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dk.mp.apps.zbb.entity.Zbb;
import com.dk.mp.apps.zbb.http.ZbbHttpUtil;
import com.dk.mp.core.activity.HttpWebActivity;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.listview.XListView;
import com.dk.mp.zbb.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 值班表列表
 */
public class ZbbListActivity extends MyActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private XListView listView;
	private int pageNo = 1;
	private Context context = this;
	private List<Zbb> list;
	private ZbbAdapter adapter;
	/**
	 * Total page count from the last successful response, compared with pageNo to decide whether
	 * the load-more footer stays.
	 */
	private long countPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_zbb);
		setTitle(getIntent().getStringExtra("title"));
		initViews();
		onRefresh();
	}

	/**
	 * 初始化views
	 */
	private void initViews() {
		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		// pageNo is reset even when the network check fails, so a load-more after reconnecting
		// asks for page 2.
		pageNo = 1;
		if (DeviceUtil.checkNet2(context))
			getList();
		else
			setNoWorkNet();
	}

	@Override
	public void onLoadMore() {
		if (DeviceUtil.checkNet(context)) {
			// Raised before the request because getList sends the current pageNo.
			pageNo++;
			getList();
		} else {
			listView.stopLoadMore();
		}
	}

	@Override
	public void stopLoad() {
		hideProgressDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position 0 is the list header
		Zbb zbb = list.get(position - 1);
		Intent intent = new Intent(context, HttpWebActivity.class);
		intent.putExtra("title", "值班表");
		// The detail page is built as rootUrl + "apps/zbb/detail?id=" + the entry's id.
		intent.putExtra("url", getString(R.string.rootUrl) + "apps/zbb/detail?id=" + zbb.getId());
		startActivity(intent);
	}
	
	@Override
	public void getList() {
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNo", pageNo + "");
		HttpClientUtil.post("apps/zbb/list", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PageMsg pMsg = ZbbHttpUtil.getNewsList(responseInfo);
				List<Zbb> temp = (List<Zbb>) pMsg.getList();
				countPage = pMsg.getTotalPages();

				// Page 1 replaces the list, so a pull-to-refresh drops earlier pages, and later
				// pages are appended. An empty first page still reaches the adapter after the
				// no-data state is set.
				if (pageNo == 1) {
					list = temp;
					if (list.size() <= 0)
						setNoDate(null);
				} else {
					list.addAll(temp);
				}

				// The adapter is made once and then handed the current list, and
				// notifyDataSetChanged redraws rows after appends or replacement.
				if (adapter == null) {
					adapter = new ZbbAdapter(context, list);
					listView.setAdapter(adapter);
				} else {
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}

				// Example: with 3 total pages, page 2 keeps the footer for loading more, and page
				// 3 hides it.
				if (pageNo >= countPage) {
					listView.hideFooter();
				} else {
					listView.showFooter();
				}
				hideProgressDialog();
				listView.stopRefresh();
				listView.stopLoadMore();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				listView.stopRefresh();
				listView.stopLoadMore();
				// On a failed request the spinners stop and the error state is shown, and the list
				// is left as it was; a failed next page is asked for again next time.
				if (pageNo > 1)
					pageNo--;
				setErrorDate(null);
			}
		});
	}
}
