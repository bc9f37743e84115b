/*
 * Shows the paged list of notices, loading pages from the server and falling back to a local
 * database copy when offline. pageNo and totalPages hold the paging state: onRefresh resets to
 * page 1, onLoadMore steps forward, and both go through getList. Page 1 results are saved to the
 * database and later pages are appended to the shown list. Tapping a row opens
 * NoticeDetailActivity with that notice's id.
 */
package com.dk.mp.apps.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dk.mp.apps.notice.db.NoticeDBHelper;
import com.dk.mp.apps.notice.entity.Notice;
import com.dk.mp.apps.notice.http.NoticeHttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.listview.XListView;
import com.dk.mp.framework.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通告列表 
 *
 */
public class NoticeListActivity extends MyActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener{
	private Context context = this;
	private XListView listView;
	private NoticeAdapter adapter;
	private PageMsg pageMsg;
	private List<Notice> list;
	private int pageNo = 1;
	/**
	 * Starts at 1 so the footer check has a value before the first response arrives.
	 */
	private long totalPages = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_notice);
		setTitle("通知公告");
		initViews();
		getList();
	}
	private void initViews(){
		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
	}
	@Override
	public void onRefresh() {
		pageNo = 1;
		getList();
	}
	@Override
	public void onLoadMore() {
		pageNo++;
		getList();
	}
	@Override
	public void stopLoad() {
		hideProgressDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Subtracts one for the list's header row at position 0.
		Notice notice = list.get(position - 1);
		Intent intent = new Intent(context, NoticeDetailActivity.class);
		intent.putExtra("id", notice.getId());
		startActivity(intent);
	}
	@Override
	public void getList() {
		if(DeviceUtil.checkNet(context)){
			showProgressDialog();
			Map<String,String> map = new HashMap<String,String>();
			map.put("pageNo", pageNo+"");
			HttpClientUtil.post("apps/notice/getList", map, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					pageMsg = NoticeHttpUtil.getNoticeList(responseInfo);
					List<Notice> temp = pageMsg.getList();
					totalPages = pageMsg.getTotalPages();
					// Only the first page is written to the database, and that copy is what the
					// offline branch reads.
					if(pageNo==1){
						NoticeDBHelper dbHelper = new NoticeDBHelper(context);
						dbHelper.insertNotice(temp);
					}
					// Page 1 replaces the list, as after a pull refresh, while later pages are
					// added to the same list that the adapter holds.
					if(pageNo==1){
						list = temp;
					}else{
						list.addAll(temp);
					}
					if(adapter==null){
						adapter = new NoticeAdapter(context, list);
						listView.setAdapter(adapter);
					}else{
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
					// The footer is hidden once the last page is reached: pageNo 3 with totalPages
					// 3 hides it, while pageNo 2 keeps it for one more load.
					if(pageNo>=totalPages){
						listView.hideFooter();
					}else{
						listView.showFooter();
					}
					hideProgressDialog();
					listView.stopRefresh();
					listView.stopLoadMore();
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					// A failure on the first page shows the error view, while a later page only
					// shows a message and is asked for again on the next load-more.
					if(pageNo==1){
						setErrorDate(null);
					}else{
						pageNo--;
						showMessage(getString(R.string.data_fail));
					}
					hideProgressDialog();
					listView.stopRefresh();
					listView.stopLoadMore();
				}
			});
		}else{
			// Offline, the cached first page is shown whatever pageNo is, and the footer is hidden
			// so no further page is requested. The no-network view appears only when page 1 finds
			// the cache empty.
			NoticeDBHelper dbHelper = new NoticeDBHelper(context);
			list = dbHelper.getNoticeList();
			if(pageNo==1&&list.size()==0){
				setNoWorkNet();
			}else{
				adapter = new NoticeAdapter(context, list);
				listView.setAdapter(adapter);
			}
			listView.hideFooter();
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

}
