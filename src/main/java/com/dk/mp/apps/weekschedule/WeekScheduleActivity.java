/*
 * Shows the schedule entries the server returns for one Monday-to-Sunday week, starting with the
 * current week. At creation, showWeek works out the current week, labels the chooser button and
 * fills weeks with nine consecutive weeks. initDatas then posts the week's dates and refills the
 * list shared with the adapter. Tapping the button opens WeekScheduleDatePickerActivity with the
 * nine labels and the current index, and onActivityResult loads the week that comes back. index
 * points into weeks, so the two must stay in step.
 */
package com.dk.mp.apps.weekschedule;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dk.mp.apps.weekschedule.adapter.WeekScheduleAdapter;
import com.dk.mp.apps.weekschedule.entity.WeekScheduleEntity;
import com.dk.mp.apps.weekschedule.http.WeekScheduleHttpUtils;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.Constants;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.framework.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 一周工作安排
 */
public class WeekScheduleActivity extends MyActivity implements View.OnClickListener{

    private ListView listview;
    
    /**
     * The adapter holds this same instance, so responses are copied into it rather than assigned
     * as a new list; otherwise the list view would keep showing old rows.
     */
    private List<WeekScheduleEntity> list = new ArrayList<WeekScheduleEntity>();
    private WeekScheduleAdapter adapter;
    private Button chooseweek;
    /**
     * Filled once by showWeek with nine maps keyed "startDate" and "endDate". Slot 4 is the
     * current week, 0 to 3 are the four weeks before it, and 5 to 8 are the four after.
     */
    private List<HashMap<String,Date>> weeks = new ArrayList<HashMap<String,Date>>();
    private String[] weekitems;
    
    /**
     * dateFormat builds the labels the user sees, and dateFormat1 builds the yyyy-MM-dd values
     * sent as request parameters.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Starts at 4 to match the current week's slot in weeks, and is also the fallback when the
     * picker result carries no index.
     */
    private int index = 4;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_weekschedule);
        setTitle("一周工作安排");
        initViews();
    }
    
    private void initViews(){
        listview = (ListView) findViewById(R.id.weekschedulelistview);
        adapter = new WeekScheduleAdapter(this,list);
        listview.setAdapter(adapter);
        chooseweek = (Button) findViewById(R.id.chooseweek);
        chooseweek.setOnClickListener(this);
        // showWeek must run after chooseweek is bound, because it writes the button text; its map
        // of the current week's dates feeds the first load.
        Map<String, String> map = showWeek();
        initDatas(map);
    }
    
    @SuppressLint("SimpleDateFormat")
    private Map<String,String> showWeek(){
        Map<String,String> returnmap = new HashMap<String,String>();
        Calendar calendar= Calendar.getInstance();
        
        // Steps back a day at a time until Monday: on a Monday nothing moves, and on a Sunday it
        // moves back six days. The time of day is kept but never formatted.
        while(calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY){  
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        String showtime = dateFormat.format(calendar.getTime())+"--";
        returnmap.put("startDate", dateFormat1.format(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        showtime += dateFormat.format(calendar.getTime());
        returnmap.put("endDate", dateFormat1.format(calendar.getTime()));
        chooseweek.setText(showtime);
        
        // The calendar is on this week's Sunday (Monday M plus 6), so going back 34 days lands on
        // M minus 28. The loop's fifth pass, i = 4, therefore starts at M again.
        calendar.add(Calendar.DAY_OF_MONTH, -34);
        HashMap<String, Date> map = new HashMap<String, Date>();
        // Each pass records a Monday and the Sunday six days later, then moves one more day to the
        // next Monday. A fresh map is made after each add, so no two entries share a map.
        for(int i=0;i<9;i++){
            map.put("startDate", calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 6);
            map.put("endDate", calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            weeks.add(map);
            map = new HashMap<String, Date>();
        }
        
        return returnmap;
    }
    
    private void initDatas(Map<String, String> map) {
        if (DeviceUtil.checkNet2(this)) {
            showProgressDialog();
            HttpClientUtil.post("apps/oa/mzaphz", map, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Clearing and refilling in place lets the adapter, which holds this list,
                    // show the new rows once notified.
                    list.clear();
                    list.addAll(WeekScheduleHttpUtils.getWeekScheduleList(responseInfo));
                    // Constants.changeUI gets a separate code for an empty result, a non-empty
                    // one, a failed request and no network.
                    if(list.size()==0){
                        Constants.changeUI(0, WeekScheduleActivity.this, listview);
                    }else{
                        Constants.changeUI(20, WeekScheduleActivity.this, listview);
                    }
                    adapter.notifyDataSetChanged();
                    hideProgressDialog();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    hideProgressDialog();
                    Constants.changeUI(1, WeekScheduleActivity.this, listview);
                }
            });
        } else {
            hideProgressDialog();
            Constants.changeUI(2, this, listview);
        }
    }
    
    @SuppressLint("SimpleDateFormat")
    private void unuse(){
        Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -1);
        int i=1;
        while(calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY){  
            calendar.set(Calendar.DAY_OF_MONTH, i++);   
        }
        Calendar cale = Calendar.getInstance();
        cale.add(Calendar.MONTH, 2);
        cale.set(Calendar.DAY_OF_MONTH, 0);
        HashMap<String, Date> map = new HashMap<String, Date>();
        while(calendar.getTime().before(cale.getTime())){
            if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY){
                map.put("startDate", calendar.getTime());
            }
            if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
                map.put("endDate", calendar.getTime());
                weeks.add(map);
                map = new HashMap<String, Date>();
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this,WeekScheduleDatePickerActivity.class);
        // The labels are rebuilt from weeks on every tap and sent with the current index, so the
        // picker can mark the selected week.
        weekitems = new String[weeks.size()];
        for(int i=0;i<weeks.size();i++){
            weekitems[i] = dateFormat.format(weeks.get(i).get("startDate"))+"——"+dateFormat.format(weeks.get(i).get("endDate"));
        }
        intent.putExtra("weeks", weekitems);
        intent.putExtra("index", index);
        startActivityForResult(intent, 0);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned index is stored first, so later picker opens and request code 1 reuse it.
        // weeks.get relies on it lying within 0 to 8.
        if(requestCode == 0 && resultCode == RESULT_OK){
            index = data.getIntExtra("index", 4);
            Map<String,String> map = new HashMap<String, String>();
            map.put("startDate", dateFormat1.format(weeks.get(index).get("startDate")));
            map.put("endDate", dateFormat1.format(weeks.get(index).get("endDate")));
            chooseweek.setText(dateFormat.format(weeks.get(index).get("startDate"))+"--"+dateFormat.format(weeks.get(index).get("endDate")));
            initDatas(map);
        }
        // Request code 1 leaves index unchanged and reloads and relabels the week already
        // selected.
        if(requestCode == 1 && resultCode == RESULT_OK){
            Map<String,String> map = new HashMap<String, String>();
            map.put("startDate", dateFormat1.format(weeks.get(index).get("startDate")));
            map.put("endDate", dateFormat1.format(weeks.get(index).get("endDate")));
            chooseweek.setText(dateFormat.format(weeks.get(index).get("startDate"))+"--"+dateFormat.format(weeks.get(index).get("endDate")));
            initDatas(map);
        }
    }
}
