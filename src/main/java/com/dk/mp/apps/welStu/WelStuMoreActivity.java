/*
 * Shows the sub-steps of one enrollment step opened from WelStuAdapter. The step name, id and
 * reminder come from the intent extras title, id and remind; the reminder appears in a list header
 * only when it is non-empty. getData posts the id as idProcess to the getSubProcess endpoint. When
 * the result has items it sends message 0, and the handler attaches a WelStuMoreAdapter over the
 * received list.
 */
package com.dk.mp.apps.welStu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.welStu.entity.LinkMore;
import com.dk.mp.apps.welStu.http.WelHttp;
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

public class WelStuMoreActivity extends MyActivity {

    private Context mContext;
    private XListView mListView;
    private WelStuMoreAdapter mAdapter;
    private List<LinkMore> mList;
    /**
     * Start as empty strings but are overwritten in onCreate, becoming null when the intent lacks
     * the matching extra.
     */
    private String title = "", processId = "", remin = "";
    private TextView remind;
    private LinearLayout lr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_welstu_main_more);
        mContext = this;
        // Extras are read before initData, which needs remin to decide whether the reminder row is
        // shown.
        title = getIntent().getStringExtra("title");
        processId = getIntent().getStringExtra("id");
        remin = getIntent().getStringExtra("remind");
        // A missing title extra passes null here.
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
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.app_welstu_main_more_lin, null);
        remind = (TextView) convertView.findViewById(R.id.remind);
        lr = (LinearLayout) convertView.findViewById(R.id.lr);
        mListView.addHeaderView(convertView);
        mListView.hideFooter();
        mListView.hideHeader();
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        // Hides the whole reminder row when there is no text, for example when the step had no
        // depart tip.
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
        // processId is sent unchanged, so a missing id extra puts null into the map.
        map.put("idProcess", processId);
        HttpClientUtil.post("apps/welstu/getSubProcess", map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                // mList is replaced with the parsed result, not refilled.
                mList = WelHttp.getLinkMore(responseInfo);
                // An empty or unreadable result shows the no-data view, and no adapter is created.
                if (mList != null && mList.size() > 0) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    setNoDate(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure only the error view is shown, and no adapter is attached.
                setErrorDate(null);
                hideProgressDialog();
            }
        });

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The adapter is built over the list received in onSuccess. getData is called
                    // only from onCreate, so the first branch is the one taken there.
                    if (mAdapter == null) {
                        mAdapter = new WelStuMoreAdapter(mContext, mList);
                        mListView.setAdapter(mAdapter);
                    } else {
                        mListView.setAdapter(mAdapter);
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
