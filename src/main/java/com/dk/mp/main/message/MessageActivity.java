/*
 * Shows the user's pushed messages in a pull-to-refresh list, starting from a JSON copy cached in
 * shared preferences under "messages" and then fetching pages from "xpush/getMyList". onResume
 * calls onRefresh, which requests page 1 and replaces the list; onLoadMore moves curPage forward
 * and appends the next page. The network callbacks change mList and post to mHandler: case 1
 * rebinds the adapter and sets the footer, and case 2 shows the no-data view. The cache is
 * rewritten after every successful fetch and trimmed to the first 20 messages on pause.
 */
package com.dk.mp.main.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.listview.XListView;
import com.dk.mp.framework.R;
import com.dk.mp.main.message.adapter.MessageAdapter;
import com.dk.mp.main.message.http.HttpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends MyActivity implements AdapterView.OnItemClickListener,
        XListView.IXListViewListener {

    private XListView mListView;
    private Context mContext;
    private MessageAdapter mAdapter;
    /**
     * curPage is the 1-based page last requested. countPage is the total page count from the last
     * non-empty refresh.
     */
    private int curPage = 1;
    private List<com.dk.mp.main.message.entity.Message> mList = new ArrayList<>();
    private long countPage = 1;
    private Gson gson = new Gson();
    private CoreSharedPreferencesHelper helper;

    /**
     * Runs on the main thread. what 1 means there are messages to show, and what 2 means the first
     * page came back empty.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mAdapter == null) {
                        mAdapter = new MessageAdapter(mContext,mList);
                        mListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.setList(mList);
                        mAdapter.notifyDataSetChanged();
                    }
                    // For example, with curPage 2 and countPage 3 the footer stays so more can be
                    // loaded; at page 3 it is hidden.
                    if (curPage >= countPage) {
                        mListView.hideFooter();
                    } else {
                        mListView.showFooter();
                    }
                    mListView.stopRefresh();
                    mListView.stopLoadMore();
                    hideProgressDialog();
                    // The list comes back from an earlier no-data or no-network view.
                    hideError();
                    break;
                case 2:
                    hideProgressDialog();
                    setNoDate(null);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp_message_main);
        setTitle("消息");

        initViews();

    }

    /**
     * 初始化组件
     */
    private void initViews() {
        mContext = this;
        mListView = (XListView) findViewById(R.id.listView);
        mListView.setPullLoadEnable(true);

        mListView.setOnItemClickListener(this);
        mListView.setXListViewListener(this);

        helper = new CoreSharedPreferencesHelper(this);
        // Cleared before the cache is read so the list holds only cached messages at start.
        mList.clear();

        // 先显示本地缓存的消息
        List<com.dk.mp.main.message.entity.Message> list = gson.fromJson(helper.getValue("messages"),
                new TypeToken<ArrayList<com.dk.mp.main.message.entity.Message>>(){}.getType());
        // A null parse result is skipped, and the list starts empty until the first refresh.
        if (list != null){
            mList.addAll(list);
        }

        mAdapter = new MessageAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        if (DeviceUtil.checkNet2(mContext)) {
            // Reset so the refresh requests the first page and the footer check compares against
            // page 1.
            curPage = 1;
            getTodo();
        } else {
            mListView.stopRefresh();
            mListView.hideFooter();
            // curPage is left as it was, so the list already shown stays as it is.
            setNoWorkNet();
        }
    }

    @Override
    public void onLoadMore() {
        // Without network only the footer stops loading, and curPage is not advanced.
        if (DeviceUtil.checkNet(mContext)) {
            // Advanced before the request so pageNo carries the next page; the failure callback
            // steps it back.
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

    private void getTodo() {
        showProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageNo", String.valueOf(curPage));
        HttpClientUtil.post("xpush/getMyList", map, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                PageMsg page = HttpUtil.getMessesesList(responseInfo);
                // Clearing empties the list object the adapter still holds, so the adapter is told
                // at once. The new page list becomes mList and reaches the adapter through setList
                // in handler case 1.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                // From here mList is the page's own list. The adapter keeps the old, now empty
                // object until setList in case 1.
                mList = page.getList();
                helper.setValue("messages",gson.toJson(mList));
                // An empty first page leaves countPage unchanged and only shows the no-data view.
                if (mList.size() <= 0) {
                    mHandler.sendEmptyMessage(2);
                } else {
                    countPage = page.getTotalPages();
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                hideProgressDialog();
                mListView.stopRefresh();
                setNoDate(null);
            }
        });
    }

    private void getTodoLoadMore() {
        showProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageNo", String.valueOf(curPage));
        HttpClientUtil.post("xpush/getMyList", map, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                PageMsg page = HttpUtil.getMessesesList(responseInfo);
                // countPage is not refreshed here, so the footer decision keeps using the total
                // from the last refresh.
                mList.addAll(page.getList());
                helper.setValue("messages",gson.toJson(mList));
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
    protected void onPause() {
        super.onPause();
        // 只缓存前20条消息
        if(mList.size() != 0){
            // subList takes the first min(size, 20) items, so 35 messages cache 20 and 8 cache all
            // 8.
            helper.setValue("messages",gson.toJson(mList.subList(0,mList.size()< 20?mList.size():20)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads page 1, and any pages added by load-more are replaced.
        onRefresh();

    }
}
