/*
 * Shows the duty tables of one week, with a picker to switch between the four table types.
 * findView reads the week ID from the "zqbid" extra and fills picks with codes 0 to 3. onCreate
 * then builds the adapter with type "0", shows the first pick and loads it. Choosing a type in
 * EventPickActivity passes the new code to the adapter. It then reloads apps/zbbnew/details with
 * the same week ID.
 */
package com.dk.mp.apps.weekschedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dk.mp.apps.weekschedule.adapter.ZbapWeekAdapter;
import com.dk.mp.apps.weekschedule.entity.Common;
import com.dk.mp.apps.weekschedule.entity.ZbapDetail;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.framework.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 值班表查看更多页面
 */
public class ZbapWeekActivity extends MyActivity {

    private Context mContext;
    private ListView m_listview;
    private ZbapWeekAdapter mAdapter;
    private RelativeLayout select_semester;
    private TextView xq;

    /**
     * Fixed list of the four types as Common id/name pairs; the id is the type code sent to the
     * server, for example "2" for the duty car table.
     */
    private List<Common> picks=new ArrayList<>();//值班表类型
    private String xqname="";//当前值班表名称
    private String xq_id="";//当前值班表类型ID
    /**
     * Set from the extra written by ZbapActivity's more link.
     */
    private String zqbid="";//周次ID
    private List<ZbapDetail> mData=new ArrayList<>();
    /**
     * Only the adapter's initial type; later picks reach the adapter through setType, not through
     * this field.
     */
    private String type="0";//值班表的类型一共有四个0教师值班表，1总值班表， 2值班车安排表，3部门值班表
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_zbap_week);
        setTitle("值班表");
        mContext= ZbapWeekActivity.this;
        // findView must run first: it fills picks, which the next lines index at 0, and reads
        // zqbid, which getWeeks sends.
        findView();
        mAdapter=new ZbapWeekAdapter(mContext,mData,type);
        m_listview.setAdapter(mAdapter);
        xq.setText(picks.get(0).getName());
        // Loads type "0", the teacher table, as the first view.
        getWeeks(picks.get(0).getId());

    }
    private void findView(){
        m_listview=(ListView)findViewById(R.id.m_listview);
        xq=(TextView)findViewById(R.id.xq);
        zqbid=getIntent().getStringExtra("zqbid");
        //默认为教师值班表
        picks.add(new Common("0","教师值班表"));
        picks.add(new Common("1","总值班表"));
        picks.add(new Common("2","值班车安排表"));
        picks.add(new Common("3","部门值班表"));
        select_semester=(RelativeLayout)findViewById(R.id.select_semester);
        //值班表类型选择框
        select_semester.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled for 3000 ms so repeated taps do not open the picker twice; the posted
                // Runnable enables it again.
                select_semester.setEnabled(false);
                Intent intent=new Intent(mContext, EventPickActivity.class);
                Bundle bundle=new Bundle();
                // picks is an ArrayList, so the cast to Serializable holds; request code 1 matches
                // onActivityResult.
                bundle.putSerializable("data",(Serializable) picks);
                intent.putExtras(bundle);
                startActivityForResult(intent,1);
                ZbapWeekActivity.this.overridePendingTransition(R.anim.push_up_in, 0);
                //多次点击的问题
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        select_semester.setEnabled(true);
                    }
                }, 3000);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                if(resultCode== RESULT_OK){
                    String name=data.getStringExtra("name");
                    // id is one of "0" to "3" taken from picks; the name changes the label only
                    // when it is non-null.
                    String id=data.getStringExtra("id");//这里id和type对应
                    xq_id=id;
                    if(name!=null){
                        xqname=name;
                        xq.setText(name);
                    }
                    // The adapter gets the new type before the rows for it arrive, so it renders
                    // them in that type's layout.
                    mAdapter.setType(id);
                    if(DeviceUtil.checkNet2(mContext)){
                        getWeeks(id);
                    }else {
                        setNoWorkNet();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void getWeeks(String type){
        showProgressDialog();
        mData.clear();
        // Notifying right after clearing empties the list, so rows of the previous type do not
        // stay visible while loading.
        mAdapter.notifyDataSetChanged();
        Map<String, String> map=new HashMap<>();
        // The week ID stays the same across picks; only the type changes.
        map.put("id",zqbid);
        map.put("type",type);
        HttpClientUtil.post("apps/zbbnew/details", map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                try {
                    JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
                    // Code 200 with rows hides any error view and refreshes; 200 with an empty
                    // array shows the no-data view; another code, a missing field or a parse error
                    // shows the error view.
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
