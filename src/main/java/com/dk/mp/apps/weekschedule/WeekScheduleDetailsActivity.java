/*
 * Shows the details of one schedule entry passed in as JSON, and lets the user publish the entry
 * or withdraw its publication. initViews parses the "obj" extra into entity and sets the button
 * from its zt status. That must happen before initDatas fills the text views from entity. A tap
 * asks for confirmation, then posts the entry id to one of two endpoints chosen by zt. On success
 * the activity returns RESULT_OK and closes.
 */
package com.dk.mp.apps.weekschedule;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dk.mp.apps.weekschedule.entity.WeekScheduleEntity;
import com.dk.mp.apps.weekschedule.http.WeekScheduleHttpUtils;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.activity.dialog.AlertDialog;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.framework.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

/*
 * 一周工作安排详细
 */
public class WeekScheduleDetailsActivity extends MyActivity implements View.OnClickListener{

    private Gson gson = new Gson();
    
    private WeekScheduleEntity entity;
    private TextView weektime,weekcjry,weekcxld,weekzbbm,weekhddd,weeknr;
    private Button send;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_weekscheduledetails);
        setTitle("详情");
        initViews();
        initDatas();
    }
    
    private void initDatas(){
        // The caller's "date" extra is placed before the entry's own time.
        weektime.setText(getIntent().getStringExtra("date")+" "+entity.getTime());
        weekcjry.setText(entity.getCjry());
        weekcxld.setText(entity.getCxld());
        weekzbbm.setText(entity.getZbbm());
        weekhddd.setText(entity.getHddd());
        weeknr.setText(entity.getNr());
        
    }
    
    private void initViews(){
        // Parsed before anything reads entity; initDatas and onClick both depend on it.
        entity = gson.fromJson(getIntent().getStringExtra("obj"), WeekScheduleEntity.class);
        weektime = (TextView) findViewById(R.id.weektime);
        weekcjry = (TextView) findViewById(R.id.weekcjry);
        weekcxld = (TextView) findViewById(R.id.weekcxld);
        weekzbbm = (TextView) findViewById(R.id.weekzbbm);
        weekhddd = (TextView) findViewById(R.id.weekhddd);
        weeknr = (TextView) findViewById(R.id.weeknr);
        send = (Button) findViewById(R.id.send);
        // Status "0" hides the button. "1" offers to withdraw publication (撤销发布), and any other
        // value offers to publish (发布).
        if(entity.getZt().equals("0")){
            send.setVisibility(View.GONE);
        }else{
            send.setText(entity.getZt().equals("1")?"撤销发布":"发布");
        }
        send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.show(Color.rgb(69,176,246), null, "确定"+(entity.getZt().equals("1")?"撤销发布":"发布")+"？", new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                Map<String,String> map = new HashMap<String, String>();
                map.put("id", entity.getId());
                // zt "1" selects the withdraw endpoint and any other value the publish endpoint;
                // the map carries only the entry id.
                HttpClientUtil.post(entity.getZt().equals("1")?"apps/oa/mzaphzqxfb":"apps/oa/mzaphzfb", map, new RequestCallBack<String>(){
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        hideProgressDialog();
                        // The response is reduced to a flag. On true, RESULT_OK is set before
                        // finishing. On false, the dialog is closed and a failure message for the
                        // attempted action is shown while the screen stays open.
                        boolean t = WeekScheduleHttpUtils.getWeekScheduleFb(responseInfo);
                        if(t){
                            setResult(RESULT_OK, new Intent());
                            finish();
                            showMessage("操作成功");
                        }else{
                            alertDialog.cancel();
                            showMessage(entity.getZt().equals("1")?"撤销发布失败":"发布失败");
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failed request is handled like a false flag: the dialog closes, a
                        // failure message is shown and the screen stays open.
                        hideProgressDialog();
                        alertDialog.cancel();
                        showMessage(entity.getZt().equals("1")?"撤销发布失败":"发布失败");
                    }
                });
            }
        });
    }

}
