/*
 * Shows one duty table for a week. The type code and week ID arrive in the "type" and "zqbid"
 * extras and are posted to apps/zbbnew/details. The parsed ZbapDetail rows fill a list whose
 * adapter is also given the type. ZbapActivity's four table buttons open it with codes 0 to 3.
 */
package com.dk.mp.apps.weekschedule;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.dk.mp.apps.weekschedule.adapter.ZbapWeekAdapter;
import com.dk.mp.apps.weekschedule.entity.ZbapDetail;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.framework.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 值班表类别
 */
public class ZbapCategoryActivity extends MyActivity {
    private Context mContext;
    private ListView m_listview;
    private ZbapWeekAdapter mAdapter;

    private List<ZbapDetail> mData=new ArrayList<>();
    /**
     * Passed on from ZbapActivity, where it is the empty string until a current week has been
     * found.
     */
    private String zqbid;//周次ID
    private String type;//值班表类型
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_zbap_category);
        mContext=ZbapCategoryActivity.this;
        String title= getIntent().getStringExtra("title");
        setTitle(title);
        type=getIntent().getStringExtra("type");//值班表的类型一共有四个
        zqbid=getIntent().getStringExtra("zqbid");
        findView();
    }
    private void findView(){
        m_listview=(ListView)findViewById(R.id.m_listview);
        mAdapter=new ZbapWeekAdapter(mContext,mData,type);
        m_listview.setAdapter(mAdapter);
        // Without a network no request is made and only the base class's no-network view shows.
        if(DeviceUtil.checkNet2(mContext)){
            getWeeks(type);
        }else {
            setNoWorkNet();
        }

    }

    private void getWeeks(String type){
        showProgressDialog();
        // mData is the adapter's own list, so it is cleared in place and refilled.
        mData.clear();
        Map<String, String> map=new HashMap<>();
        map.put("id",zqbid);
        map.put("type",type);
        HttpClientUtil.post("apps/zbbnew/details", map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                try {
                    JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
                    // Code 200 with rows hides any error view and refreshes the list; 200 with an
                    // empty array shows the no-data view; another code, a missing field or a parse
                    // error shows the error view.
                    if(json!=null&&json.getInt("code")==200){
                        JSONArray array=json.getJSONArray("data");
                        for(int i=0;i<array.length();i++){
                            // Gson maps each item onto ZbapDetail by field name.
                            ZbapDetail list = new Gson().fromJson(array.getJSONObject(i).toString(), ZbapDetail.class);
                            mData.add(list);
                        }
                        if(mData.size()>0){
                            hideError();
                            hideProgressDialog();
                            mAdapter.notifyDataSetChanged();
                        }else {
                            setNoDate(null);
                        }
                    }else {
                        setErrorDate(null);
                    }
                } catch(Exception e) {
                    hideProgressDialog();
                    e.printStackTrace();
                    setErrorDate(null);
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                hideProgressDialog();
                setErrorDate(null);
            }
        });
    }
}
