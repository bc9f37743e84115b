/*
 * Home screen of the duty schedule: on start it loads the school year/term list, shows the first
 * term and loads that term's weeks into a grid. The term request fills xqList, and handler message
 * 0 copies it into xqPick for the picker and starts getWeeks for the first term. getWeeks fills
 * mData, and handler message 1 moves the week flagged as current out of mData into the header and
 * keeps its ID in zcid. The four table buttons and the more link pass zcid on, and picking another
 * term through EventPickActivity reloads the weeks.
 */
package com.dk.mp.apps.weekschedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dk.mp.apps.weekschedule.adapter.ZbapAdapter;
import com.dk.mp.apps.weekschedule.entity.Common;
import com.dk.mp.apps.weekschedule.entity.WeekList;
import com.dk.mp.apps.weekschedule.entity.Xnxq;
import com.dk.mp.apps.weekschedule.http.HttpUtilList;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.ScrollGridView;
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
 * 值班安排首页
 */
public class ZbapActivity extends MyActivity {
    private RelativeLayout select_semester;// 选择学年学期
    /**
     * Block for the no-data, load-failure and no-network messages; noData, errorData and noNet
     * each show it with their own icon and text, and a term pick hides it again.
     */
    private LinearLayout zwsj_c;
    private ImageView   zwsj_icon_c;
    private TextView zwsj_text_c;
    /**
     * Header for the current week; getWeeks hides it, and handler case 1 shows it only when a row
     * carries iscurrentweek "true".
     */
    private LinearLayout dqz_lin;//当前周
    private TextView xq;
    private TextView dqz;
    private TextView dqzrq;
    private LinearLayout jszbb;//教师值班表
    private LinearLayout zzbb;//总值班表
    private LinearLayout zbcapb;//值班车安排表
    private LinearLayout bmzbb;//部门值班表
    private LinearLayout ckgd;//查看更多
    private ScrollGridView my_grid;//周次列表
    /**
     * Wraps mData itself, so the list is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private ZbapAdapter mAdapter;
    private Context mContext;

    /**
     * Filled from the term request; index 0 is the term shown and loaded at start.
     */
    List<Xnxq> xqList=new ArrayList<>();//学年学期
    /**
     * The same terms as Common id/name pairs, the Serializable list handed to EventPickActivity as
     * "data"; empty until handler case 0 has run.
     */
    List<Common> xqPick=new ArrayList<>();//学年学期
    private String xqname="";//学年学期
    private String xq_id="";//当前学年学期ID
    /**
     * Weeks of the shown term minus the current week, which handler case 1 removes.
     */
    List<WeekList> mData=new ArrayList<>();//周次数据
    /**
     * zqb_id of the current week, sent as "zqbid" by the four table buttons and the more link;
     * starts empty and getWeeks does not reset it, so it keeps the last value found.
     */
    private String zcid="";//当前周的ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_zbap);
        String title= getIntent().getStringExtra("title");
        setTitle(title);
        mContext=ZbapActivity.this;
        findView();
        // Without a network the term request is skipped and only the base class's no-network view
        // is shown, so no weeks load either.
        if(DeviceUtil.checkNet2(mContext)){
            getSemester();
        }else {
            setNoWorkNet();
        }
    }

    private void findView(){
        select_semester=(RelativeLayout)findViewById(R.id.select_semester);
        zwsj_c=(LinearLayout)findViewById(R.id.zwsj_c);
        zwsj_icon_c=(ImageView)findViewById(R.id.zwsj_icon_c);
        zwsj_text_c=(TextView)findViewById(R.id.zwsj_text_c);
        dqz_lin=(LinearLayout)findViewById(R.id.dqz_lin);
        xq=(TextView)findViewById(R.id.xq);
        dqz=(TextView)findViewById(R.id.dqz);
        dqzrq=(TextView)findViewById(R.id.dqzrq);
        jszbb=(LinearLayout)findViewById(R.id.jszbb);
        zzbb=(LinearLayout)findViewById(R.id.zzbb);
        zbcapb=(LinearLayout)findViewById(R.id.zbcapb);
        bmzbb=(LinearLayout)findViewById(R.id.bmzbb);
        ckgd=(LinearLayout)findViewById(R.id.ckgd);
        my_grid=(ScrollGridView)findViewById(R.id.my_grid);

        // The adapter is built before any data arrives; later loads refill mData and notify it.
        mAdapter=new ZbapAdapter(mData,mContext);
        my_grid.setAdapter(mAdapter);
        //周次点击，打开该周详情
        my_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mData, which no longer holds the current week; the detail page
                // gets only the week label from getDjz as its title.
                startActivity(new Intent(mContext, ZbapDetailActivity.class).putExtra("title", mData.get(position).getDjz()));
            }
        });

        select_semester.setFocusable(true);
        select_semester.setFocusableInTouchMode(true);
        select_semester.requestFocus();

        select_semester.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled for 3000 ms so repeated taps cannot open the picker twice; the posted
                // Runnable enables it again.
                select_semester.setEnabled(false);
                Intent intent=new Intent(mContext, EventPickActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("data",(Serializable) xqPick);
                intent.putExtras(bundle);
                // Request code 1 is the one onActivityResult handles.
                startActivityForResult(intent,1);
                ZbapActivity.this.overridePendingTransition(R.anim.push_up_in, 0);
                //多次点击的问题
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        select_semester.setEnabled(true);
                    }
                }, 3000);
            }
        });

        //查看更多点击
        ckgd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ZbapWeekActivity.class);
                // Still the empty string if no current week has been found yet.
                intent.putExtra("zqbid",zcid);//周次ID
                startActivity(intent);
            }
        });

        //教师值班表
        jszbb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ZbapCategoryActivity.class);
                intent.putExtra("zqbid",zcid);//周次ID
                intent.putExtra("title","教师值班表");
                // Type codes: 0 teacher table, 1 general table, 2 duty car table, 3 department
                // table; ZbapCategoryActivity sends the code to the server and gives it to its
                // adapter.
                intent.putExtra("type","0");
                startActivity(intent);
            }
        });
        //总值班表
        zzbb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ZbapCategoryActivity.class);
                intent.putExtra("zqbid",zcid);//周次ID
                intent.putExtra("title","总值班表");
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });
       //值班车安排表
        zbcapb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ZbapCategoryActivity.class);
                intent.putExtra("zqbid",zcid);//周次ID
                intent.putExtra("title","值班车安排表");
                intent.putExtra("type","2");
                startActivity(intent);
            }
        });
        //部门值班表
        bmzbb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ZbapCategoryActivity.class);
                intent.putExtra("zqbid",zcid);//周次ID
                intent.putExtra("title","部门值班表");
                intent.putExtra("type","3");
                startActivity(intent);
            }
        });
    }
    /**
     * Created on the main thread, so its messages update views there: what 0 means the terms are
     * in xqList, 1 means the weeks are in mData.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0://目前默认取第一个学年
                    // getSemester sends message 0 only when xqList is non-empty, so index 0
                    // exists; the first term returned is always the one shown.
                    xq.setText(xqList.get(0).getName());
                    //学年学期数据
                    for(Xnxq x:xqList){
                        Common c=new Common();
                        c.setId(x.getId());
                        c.setName(x.getName());
                        xqPick.add(c);
                    }
                    getWeeks(xqList.get(0).getId());
                    break;
                case 1://周次
                    // Example: weeks A, B (current), C leave A and C in the grid, B in the header
                    // and B's zqb_id in zcid. If several rows are flagged, all leave the grid and
                    // the last one fills the header.
                    boolean isdqz=false;
                    List<WeekList> weeks=new ArrayList<>();
                    for(WeekList w:mData){
                        if("true".equals(w.getIscurrentweek())){
                            dqz_lin.setVisibility(View.VISIBLE);
                            dqz.setText(w.getDjz());
                            dqzrq.setText(w.getSj());
                            zcid=w.getZqb_id();
                            isdqz=true;
                        }else {
                            weeks.add(w);
                        }
                    }
                    // No current week in this term: the header stays hidden and zcid keeps its
                    // earlier value.
                    if(!isdqz){
                        dqz_lin.setVisibility(View.GONE);
                    }
                    // Rebuilt in place because the adapter holds this same list object.
                    mData.clear();
                    mData.addAll(weeks);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * 获取学年学期数据
     */
    private void getSemester() {
        showProgressDialog();
        HttpClientUtil.post("apps/zbbnew/listXNXQ", null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                // HttpUtilList.getXqList parses the response into Xnxq rows, which are appended to
                // xqList.
                xqList.addAll(HttpUtilList.getXqList(responseInfo,Xnxq.class));
                if(xqList!=null&&xqList.size()>0){
                    handler.sendEmptyMessage(0);//加载学年学期
                }else {
                    hideProgressDialog();
                    // Empty term list: the base class's no-data view is shown and no weeks are
                    // requested.
                    setNoDate(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgressDialog();
                setErrorDate(null);
            }
        });
    }
    /**
     * noData, errorData and noNet use the in-layout message block, while the term request uses
     * setNoDate and setErrorDate from the base class.
     */
    private void noData(){
        zwsj_c.setVisibility(View.VISIBLE);
        zwsj_icon_c.setImageResource(R.drawable.nodata);
        zwsj_text_c.setText(getReString(R.string.nodata));
    }
    private void errorData(){
        zwsj_c.setVisibility(View.VISIBLE);
        zwsj_icon_c.setImageResource(R.drawable.data_fail);
        zwsj_text_c.setText(getReString(R.string.data_fail));
    }
    private void noNet(){
        zwsj_c.setVisibility(View.VISIBLE);
        zwsj_icon_c.setImageResource(R.drawable.net_fail);
        zwsj_text_c.setText(getReString(R.string.net_no));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                if(resultCode== RESULT_OK){
                    // EventPickActivity returns the chosen Common as "name" and "id" extras; a
                    // null name leaves the label unchanged, but the id is still used for the
                    // reload.
                    String name=data.getStringExtra("name");
                    String id=data.getStringExtra("id");
                    xq_id=id;
                    if(name!=null){
                        xqname=name;
                        xq.setText(name);
                    }
                    //隐藏提示
                    zwsj_c.setVisibility(View.GONE);
                    // Without a network the label still changes but the weeks are not reloaded,
                    // and noNet shows the block that was just hidden with the no-network text.
                    if(DeviceUtil.checkNet2(mContext)){
                        getWeeks(id);
                    }else {
                        noNet();
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Clears mData and the current-week header before the request. Code 200 with items goes to
     * handler case 1, and code 200 with an empty array to noData. Any other code, a missing field
     * or a parse error goes to errorData.
     */
    private void getWeeks(String xqid){
        showProgressDialog();
        // Clearing before the request and notifying at once empties the grid, so weeks of the
        // previous term do not stay visible while loading.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        dqz_lin.setVisibility(View.GONE);
        Map<String, String> map=new HashMap<>();
        // The term ID is sent as "id".
        map.put("id",xqid);
        HttpClientUtil.post("apps/zbbnew/listWeeks", map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                try {
                    JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
                    if(json!=null&&json.getInt("code")==200){
                            JSONArray array=json.getJSONArray("data");
                            for(int i=0;i<array.length();i++){
                                // Each array item is mapped onto WeekList by Gson field names; an
                                // item that fails to parse throws into the catch, leaving the rows
                                // added so far in mData without sending message 1.
                                WeekList list = new Gson().fromJson(array.getJSONObject(i).toString(), WeekList.class);
                                mData.add(list);
                            }
                            if(mData.size()>0){
                                hideProgressDialog();
                                // Message 1 splits off the current week before the grid is
                                // refreshed.
                                handler.sendEmptyMessage(1);
                            }else {
                                noData();
                            }
                    }else {
                        errorData();
                    }
                } catch(Exception e) {
                    hideProgressDialog();
                    e.printStackTrace();
                    errorData();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                hideProgressDialog();
                errorData();
            }
        });
    }
}
