/*
 * Shows the sub-steps of one leave-school step, opened from the step list with "title", "id" and
 * "remind" extras. onCreate reads those extras before anything else, because initData uses remin
 * to decide whether the reminder block is shown and getData sends id_2 as idProcess. With a
 * network, getData posts to the getSubProcess endpoint, stores the parsed LinkMore list in mList
 * and posts message 0. The handler then attaches a LevStuMoreAdapter over that list. Without a
 * network only the no-network state is shown.
 */
package com.dk.mp.apps.levStu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.levStu.entity.LinkMore;
import com.dk.mp.apps.levStu.http.LevHttp;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.StringUtils;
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
 * 离校办理
 *
 * @文件名 LevStuMoreActivity.java
 */
public class LevStuMoreActivity extends MyActivity {
    private List<LinkMore> mList;
    private LevStuMoreAdapter mAdapter;
    private Context mContext;
    private String title = "";
    /**
     * Filled from the "id" extra, which replaces this empty default with null if the intent lacks
     * it.
     */
    private String id_2 = "";
    private String remin = "";
    private XListView mListView;
    private TextView remind;
    private LinearLayout lr;

    /**
     * Runs on the main thread. Message 0 expects mList to hold at least one sub-step, which the
     * success callback checks before sending it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mAdapter == null) {
                        mAdapter = new LevStuMoreAdapter(mContext, mList);
                        mListView.setAdapter(mAdapter);
                    } else {
                        mListView.setAdapter(mAdapter);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_levstu_main_more);
        mContext = this;

        title = getIntent().getStringExtra("title");
        id_2 = getIntent().getStringExtra("id");
        remin = getIntent().getStringExtra("remind");
        setTitle(title);

        initData();
        if (DeviceUtil.checkNet(mContext)) {
            getData();
        } else {
            setNoWorkNet();
        }
    }

    @SuppressLint("InflateParams")
    public void initData() {
        mListView = (XListView) findViewById(R.id.listView);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(
                R.layout.app_levstu_main_more_lin, null);
        remind = (TextView) convertView.findViewById(R.id.remind);
        // lr is the container toggled together with the reminder text, so an empty "remind" extra
        // hides the whole reminder block in the header.
        lr = (LinearLayout) convertView.findViewById(R.id.lr);

        mListView.addHeaderView(convertView);

        mListView.hideFooter();
        mListView.hideHeader();

        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);

        if (StringUtils.isNotEmpty(remin)) {
            lr.setVisibility(View.VISIBLE);
            remind.setText(remin);
        } else {
            lr.setVisibility(View.GONE);
        }
    }

    private void getData() {
        showProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        // The step id is the only request parameter; a missing "id" extra puts null under
        // idProcess.
        map.put("idProcess", id_2);

        HttpClientUtil.post("apps/leaveStuRest/getSubProcess", map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                // mList is replaced by a new list on each reply rather than refilled.
                mList = LevHttp.getLinkMore(responseInfo);
                // An empty or unreadable result shows the no-data state instead of the list.
                if (mList != null && mList.size() > 0) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    setNoDate(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure shows the error state instead of the list, and the progress dialog is
                // dismissed on this path as well as on success.
                setErrorDate(null);
                hideProgressDialog();
            }
        });
    }
}
