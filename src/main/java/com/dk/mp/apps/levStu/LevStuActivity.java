/*
 * Shows the leave-school processing screen: a header with the student's details above a list of
 * processing steps. onCreate builds the header through initData first. Only if DeviceUtil reports
 * a network does it post to the getStuInfo endpoint; otherwise the no-network state is shown. On
 * success the reply is parsed into userInfo, the shared mList is refilled in place, and message 0
 * is posted. The handler then copies userInfo fields into the header views and attaches a
 * LevStuAdapter over mList, so initData must have found those TextViews before any reply arrives.
 */
package com.dk.mp.apps.levStu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dk.mp.apps.levStu.entity.Link;
import com.dk.mp.apps.levStu.entity.UserInfo;
import com.dk.mp.apps.levStu.http.LevHttp;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.listview.XListView;
import com.dk.mp.framework.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 离校办理
 *
 * @文件名 LevStuActivity.java
 */
public class LevStuActivity extends MyActivity {
    private LevStuAdapter mAdapter;
    private TextView name;
    private TextView department;
    private TextView classes;
    private TextView counsellor;
    private Context mContext;
    private List<Link> mList = new ArrayList<Link>();
    private XListView mListView;
    private UserInfo userInfo;
    /**
     * Created with no explicit looper while the activity is constructed, so it binds to the main
     * thread and handleMessage runs there. Message 0 is the only one handled, and it expects
     * userInfo to be set and mList to be filled.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    counsellor.setText(userInfo.getTimeEnd());
                    name.setText(userInfo.getName());
                    department.setText(userInfo.getBatch());
                    classes.setText(userInfo.getTimeStart());

                    // The adapter keeps the mList reference itself, so refilling mList in place is
                    // enough. Either branch sets the adapter on the list again so the rows are
                    // rebuilt.
                    if (mAdapter == null) {
                        mAdapter = new LevStuAdapter(mContext, mList);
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
        setContentView(R.layout.app_welstu_main);
        setTitle("离校办理");
        mContext = this;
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
        // Inflating with a null root attaches nothing here; the view is added to the list as a
        // header just below, and the lint warning about this is suppressed on the method.
        View convertView = inflater.inflate(
                R.layout.app_levstu_lin, null);
        name = (TextView) convertView.findViewById(R.id.name);
        department = (TextView) convertView.findViewById(R.id.department);
        classes = (TextView) convertView.findViewById(R.id.classes);
        counsellor = (TextView) convertView.findViewById(R.id.counsellor);

        // The header is a row of the list, so it scrolls together with the steps and sits ahead of
        // the adapter's items.
        mListView.addHeaderView(convertView);

        mListView.hideFooter();
        mListView.hideHeader();

        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
    }

    private void getData() {
        showProgressDialog();
        HttpClientUtil.post("apps/leaveStuRest/getStuInfo", null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                userInfo = LevHttp.getUserInfo(responseInfo);
                mList.clear();
                // A null step list leaves mList empty and shows the no-data state without posting
                // to the handler, so the header fields stay unfilled in that case.
                if (userInfo.getList() != null) {
                    mList.addAll(userInfo.getList());
                    mHandler.sendEmptyMessage(0);
                } else {
                    setNoDate(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                setErrorDate(null);
                hideProgressDialog();
            }
        }
        );
    }


}
