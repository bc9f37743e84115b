/*
 * Shows one block of salary text for the month and tag passed in the launching intent. onCreate
 * reads the extras and binds the DetailView, then getDetail posts month and tag to apps/gzcx/list
 * when the network check passes. The response's data string is shown. A null result or a missing
 * data key shows the no-data state, and a request failure shows the error state.
 */
package com.dk.mp.apps.querysalary;

import android.os.Bundle;

import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.textview.DetailView;
import com.dk.mp.framework.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SalaryDetailActivity extends MyActivity{
	private DetailView content;
	private String month="";
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_detail);
        setTitle(getIntent().getStringExtra("mtitle"));
        month = getIntent().getStringExtra("month");
        content = (DetailView)findViewById(R.id.content);

        getDetail();
    }

	public void getDetail(){
		// When offline, no request is made and no progress dialog is shown.
		if(DeviceUtil.checkNet2(this)){
			showProgressDialog();
			Map<String,String> map = new HashMap<String,String>();
			map.put("month",month);
			map.put("tag",getIntent().getStringExtra("tag"));
			HttpClientUtil.post("apps/gzcx/list", map, new RequestCallBack<String>() {
		    	@Override
		    	public void onSuccess(ResponseInfo<String> responseInfo) {
		    		JSONObject result = HttpClientUtil.getJSONObject(responseInfo);
		    		if(result != null){
	            		try {
	            			// getString throws JSONException when data is absent, which leads to
	            			// the no-data call in the catch.
	            			String data = result.getString("data");
	            			content.setText(StringUtils.checkEmpty(data));
		    			} catch (JSONException e) {
		    				e.printStackTrace();
							hideProgressDialog();
							setNoDate(null);
		    			}
		    		}else{
		    			setNoDate(null);
		    		}
	    			// Reached on every success path, including after the catch has already hidden
	    			// the dialog.
	    			hideProgressDialog();
		    	}

			    @Override
			    public void onFailure(HttpException error, String msg) {
	    			hideProgressDialog();
			    	setErrorDate(null);
			    }
			});
		}else{
			setNoWorkNet();
		}
	}

}
