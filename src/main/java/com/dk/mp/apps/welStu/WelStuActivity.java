/*
 * Shows the current user's enrollment steps: a header with name, department, class and counsellor
 * above a list of steps. onCreate builds the list and its header, then fetches data only when the
 * network check passes; otherwise it shows the no-network view. getData posts the user id to the
 * getStuInfo endpoint. On success it copies the returned steps into mList and sends message 0, and
 * the handler then fills the header texts and attaches the adapter.
 */
package com.dk.mp.apps.welStu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dk.mp.apps.welStu.entity.Link;
import com.dk.mp.apps.welStu.entity.UserInfo;
import com.dk.mp.apps.welStu.http.WelHttp;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.LoginMsg;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.listview.XListView;
import com.dk.mp.framework.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelStuActivity extends MyActivity {
    private Context mContext;
    private XListView mListView;
    private TextView name, department, classes, counsellor;
    private WelStuAdapter mAdapter;
    private UserInfo userInfo;
    /**
     * Owned by this activity and passed to WelStuAdapter as the same object. It is cleared and
     * refilled rather than replaced, so the adapter keeps seeing current data.
     */
    private List<Link> mList = new ArrayList<Link>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_welstu_main);
        setTitle("迎新办理");
        mContext = this;
        // Must run before getData so the header TextViews are bound before the handler writes to
        // them.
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
        // Inflated with no parent and then added as a list header, so it scrolls together with the
        // rows.
        View convertView = inflater.inflate(R.layout.app_welstu_lin, null);
        name = (TextView) convertView.findViewById(R.id.name);
        department = (TextView) convertView.findViewById(R.id.department);
        classes = (TextView) convertView.findViewById(R.id.classes);
        counsellor = (TextView) convertView.findViewById(R.id.counsellor);
        mListView.addHeaderView(convertView);
        mListView.hideFooter();
        mListView.hideHeader();
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
    }

    private void getData() {
        showProgressDialog();
        // Stays empty when no login is stored, so the request is then sent with an empty idUser.
        String idUser = "";
        CoreSharedPreferencesHelper helper = new CoreSharedPreferencesHelper(mContext);
        LoginMsg loginMsg = helper.getLoginMsg();
        if (loginMsg != null) {
            idUser = loginMsg.getUid();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("idUser", idUser);
        HttpClientUtil.post("apps/welstu/getStuInfo", map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                userInfo = WelHttp.getUserInfo(responseInfo);
                // Cleared before refilling so that a repeated load does not duplicate steps.
                mList.clear();
                if (userInfo.getList() != null) {
                    mList.addAll(userInfo.getList());
                    mHandler.sendEmptyMessage(0);
                } else {
                    // A null step list shows the no-data view and leaves the header texts unset.
                    setNoDate(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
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
                    // Reads the userInfo assigned in onSuccess; this message is sent only after
                    // that assignment.
                    counsellor.setText(userInfo.getFudaoyuan());
                    name.setText(userInfo.getName());
                    department.setText(userInfo.getYuanxi());
                    classes.setText(userInfo.getBanji());
                    // The adapter is created once over mList. Later messages reattach the same
                    // instance, so the list rebuilds its rows from the refilled mList.
                    if (mAdapter == null) {
                        mAdapter = new WelStuAdapter(mContext, mList);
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
