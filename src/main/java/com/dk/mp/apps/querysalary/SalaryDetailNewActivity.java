/*
 * Shows one month's salary items split into tabs. findView binds TabAdapter to menus and
 * SalaryDetailNewAdapter to sds. Then, if online, getMenus requests the tab groups for the month
 * extra and the logged-in uid. Each element of the response's data array is parsed with Gson into
 * a SalaryNew and appended to menus, and message 1 then makes the handler size the tabs, select
 * the first one and fill sds with its rows. Tapping a tab refills sds from that tab. Both adapters
 * read lists that are changed in place, so every change is followed by notifyDataSetChanged.
 */
package com.dk.mp.apps.querysalary;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.apps.querysalary.entity.SalaryDetail;
import com.dk.mp.apps.querysalary.entity.SalaryNew;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.HorizontalListView;
import com.dk.mp.framework.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalaryDetailNewActivity extends MyActivity implements AdapterView.OnItemClickListener {

    private Context mContext;
    private LinearLayout person_nodata;
    /**
     * Used only for measuring: the handler sets each tab name on it to read that name's natural
     * width.
     */
    private TextView t_width;
    private TabAdapter tAdapter;
    private List<SalaryNew> menus = new ArrayList<SalaryNew>();
    private List<SalaryDetail> sds = new ArrayList<SalaryDetail>();
    private HorizontalListView hListView;

    private CoreSharedPreferencesHelper mHelper;
    private ListView mListView;
    private SalaryDetailNewAdapter sAdapter;
    /**
     * Overwritten with the first tab's id once the tabs load.
     */
    private String selectid = "wdsc";//提供一个默认值
    private Gson gson;

    /**
     * A Handler built with no Looper argument runs on the thread that created the activity, so
     * message 1 updates the views there.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if(menus.size()>0){
                        // Sums the unconstrained width of every tab label, since UNSPECIFIED specs
                        // let each label measure at its full text width.
                        int w = 0;
                        for(SalaryNew sd:menus){
                            t_width.setText(sd.getName());
                            int wMeasureSpc = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                            int hMeasureSpc = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                            t_width.measure(wMeasureSpc,hMeasureSpc);
                            w +=t_width.getMeasuredWidth();
                        }
                        int cw = DeviceUtil.getScreenWidth(mContext);
                        // For example, a 1080 px screen with labels of 200, 250 and 300 px (750 in
                        // total) fits, so each tab gets 1080/3 = 360 px. Had the labels totalled
                        // more than 1080, width 0 would leave each label at its own width and the
                        // strip would scroll.
                        if(cw>=w){
                            tAdapter.setWidth(cw/menus.size()); //一屏模式
                        }else{
                            tAdapter.setWidth(0);//滑动模式
                        }
                        hListView.setVisibility(View.VISIBLE);

                        // The first tab becomes the selection on load, and the person_nodata panel
                        // is not touched here.
                        selectid = menus.get(0).getId();
                        tAdapter.setSelectid(selectid);
                        tAdapter.notifyDataSetChanged();
                        sds.clear();
                        // sds is the same list instance held by sAdapter, so it is cleared and
                        // refilled in place, not reassigned. A first tab without a list adds no rows.
                        if(menus.get(0).getList()!=null){
                            sds.addAll(menus.get(0).getList()); //默认第一个
                        }
                        sAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_salary_new);
        setTitle("工资清单");
        mContext = this;
        mHelper = new CoreSharedPreferencesHelper(this);
        findView();//进行控件的初始化
    }


    /**
     * 设置控件
     */
    private void findView(){
        person_nodata = (LinearLayout) this.findViewById(R.id.person_nodata);
        t_width = (TextView) this.findViewById(R.id.t_width);
        hListView = (HorizontalListView) this.findViewById(R.id.tab_hlistview);
        mListView = (ListView) this.findViewById(R.id.listView);

        tAdapter = new TabAdapter(menus,mContext);
        hListView.setAdapter(tAdapter);
        sAdapter = new SalaryDetailNewAdapter(mContext,sds);
        mListView.setAdapter(sAdapter);
        hListView.setOnItemClickListener(this);

        String mobile = "";
        // With no stored login, uid stays empty and is still sent.
        if(mHelper.getLoginMsg()!=null){
            mobile = mHelper.getLoginMsg().getUid();
        }
        String month = getIntent().getStringExtra("month");
        if(DeviceUtil.checkNet2(mContext)){
            hideError();
            getMenus(month,mobile);
        }else{
            setNoWorkNet();
        }


    }

    public void getMenus(String month,String uid){
        showProgressDialog();
        // Both parameters travel in the query string, and the post body is null.
        String url = "apps/gzcx/getFangAn?month=" + month + "&uid=" + uid;
        HttpClientUtil.post(url, null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                JSONObject result = HttpClientUtil.getJSONObject(responseInfo);
                // optInt yields 0 when code is missing, so such a response counts as an error.
                if(result != null && result.optInt("code") ==200){
                    JSONArray ja = result.optJSONArray("data");
                    try {
                        if(ja!=null&&ja.length()>0){
                            for(int i=0 ;i<ja.length() ;i++){
                                JSONObject jo = ja.getJSONObject(i);
                                SalaryNew sn = getGson().fromJson(jo.toString(), SalaryNew.class);
                                // menus is appended to without being cleared first, and findView
                                // calls getMenus once per onCreate.
                                menus.add(sn);
                            }
                            mHandler.sendEmptyMessage(1);
                        }else{
                            // An empty or missing array never posts message 1, so no tab is
                            // selected and no rows are filled.
                            setNoDate(null);
                        }
                    } catch (JSONException e) {
                        setErrorDate(null);
                        e.printStackTrace();
                    }
                }else{
                    setErrorDate(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                hideProgressDialog();
                setErrorDate(null);
            }
        });
    }

    /**
     * Created on first use and reused for every element parsed.
     */
    private Gson getGson(){
        if(gson == null){
            gson = new Gson();
        }
        return gson;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        SalaryNew m = (SalaryNew) tAdapter.getItem(position);
        tAdapter.setSelectid(m.getId());
        tAdapter.notifyDataSetChanged();
        sds.clear();
        // A null or empty list leaves sds empty and shows the no-data panel, while a tab with rows
        // hides the panel again.
        if(m.getList()!=null &&m.getList().size()>0){
            person_nodata.setVisibility(View.GONE);
            sds.addAll(m.getList());
        }else{
            setNoSalaryDate();
        }
        sAdapter.notifyDataSetChanged();

    }
    public void setNoSalaryDate(){
        person_nodata.setVisibility(View.VISIBLE);
    }

}
