/*
 * Paged news list backed by an offline cache. onCreate wires the XListView and calls onRefresh.
 * onRefresh resets to page 1 and either fetches from the server or, with no network, shows the
 * cached rows from NewsDBHelper. A successful first page replaces the cache, load-more appends
 * later pages, and a failed request rolls pageNo back. Tapping a row opens HttpWebActivity on the
 * item's URL.
 */
package com.dk.mp.apps.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dk.mp.apps.news.db.NewsDBHelper;
import com.dk.mp.apps.news.entity.News;
import com.dk.mp.apps.news.http.NewsHttpUtil;
import com.dk.mp.core.activity.HttpWebActivity;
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

public class NewsListActivity extends MyActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener{
	private Context context=this;
	private XListView listView;
	private NewsAdapter adapter;
	/**
	 * One-based number of the page last requested.
	 */
	private int pageNo = 1;
	/**
	 * Total page count from the last successful response; it decides whether the load-more footer
	 * shows.
	 */
	private long countPage = 1;
	/**
	 * Shared with the adapter: page 1 replaces it and later pages are appended to it.
	 */
	private List<News> list;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_notice);
        setTitle(getIntent().getStringExtra("title"));
        initViews();
        onRefresh();
    }

    private void initViews(){
    	listView=(XListView) findViewById(R.id.listView);
    	listView.setPullLoadEnable(true);
    	listView.setOnItemClickListener(this);
    	listView.setXListViewListener(this);
    }
    
	@Override
	public void onRefresh() {
		pageNo=1;
		if(DeviceUtil.checkNet2(context)){
			getList();
		}else{
			// Offline fallback shows up to 20 cached rows; an empty cache shows the no-network
			// view.
			list = new NewsDBHelper(context).getNewsList();
			if(list.size() > 0){
				adapter = new NewsAdapter(context, list);
		        listView.setAdapter(adapter);
			}else{
				setNoWorkNet();
			}
		}
	}

	@Override
	public void onLoadMore() {
		if(DeviceUtil.checkNet(context)){
			pageNo++;
			getList();
		}else{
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
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The clicked position is one ahead of the list index, so the first data row (position 1)
		// maps to list.get(0).
		News news = list.get(position-1);
		Intent intent = new Intent(context,HttpWebActivity.class);
		intent.putExtra("title", "学校新闻");
		// Content beginning with "http" is used as the URL. Anything else is appended to the
		// rootUrl string resource, so "a/1.html" becomes rootUrl + "a/1.html".
		if(news.getContent().startsWith("http")){
			intent.putExtra("url", news.getContent());
		}else{
			intent.putExtra("url", getString(R.string.rootUrl)+news.getContent());
		}
		startActivity(intent);
	}

	@Override
	public void getList() {
		showProgressDialog();
		Map<String,String> map=new HashMap<String,String>();
		map.put("pageNo", pageNo+"");
		HttpClientUtil.post("apps/xxxw/list", map,new RequestCallBack<String>() {
			@Override
			public void onSuccess(
					ResponseInfo<String> responseInfo) {
				PageMsg pMsg = NewsHttpUtil.getNewsList(responseInfo);
				List<News> temp = pMsg.getList();
				countPage = pMsg.getTotalPages();
				// An empty first page shows the no-data view and leaves the old cache. A non-empty
				// one clears the cache and writes the new rows. Each operation gets its own
				// NewsDBHelper because each one closes its database.
				if(pageNo==1){
					list = temp;
					if(list.size()<=0){
						setNoDate(null);
					}else{
						//delete
						new NewsDBHelper(context).delete();
						new NewsDBHelper(context).insertNews(list);
					}
				}else{
					list.addAll(temp);
				}
				// The adapter is created on the first successful load. After that it is handed the
				// list and told to redraw.
				if(adapter==null){
					adapter = new NewsAdapter(context, list);
					listView.setAdapter(adapter);
				}else{
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
				// With pageNo 3 and countPage 3 the footer hides; with pageNo 2 it stays for
				// another load-more.
				if(pageNo >= countPage){
					listView.hideFooter();
				}else{
					listView.showFooter();
				}
				hideProgressDialog();
				listView.stopRefresh();
				listView.stopLoadMore();
			}
			@Override
			public void onFailure(HttpException error,
					String msg) {
				// Both the refresh and load-more indicators are stopped, since a failure can come
				// from either; a failed next page is asked for again next time.
				if(pageNo>1){
					pageNo--;
				}
				hideProgressDialog();
				listView.stopRefresh();
				listView.stopLoadMore();
				setErrorDate(null);
			}
		});
	}
}
