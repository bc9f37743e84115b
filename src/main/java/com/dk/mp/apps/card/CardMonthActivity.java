/*
 * Shows the campus card record detail for one month. It reads the title, month and card number
 * from the launching intent, converts the month label into the form the request uses, and posts it
 * with the card number to the list service. The returned "data" string is set as the text of a
 * single detail view. A progress dialog covers the request, and a failure message appears on
 * error.
 */
package com.dk.mp.apps.card;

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

/** 
 *
 * 功能:校园卡消费记录月份的详情
 */

public class CardMonthActivity extends MyActivity {

	private DetailView content;
	private String month;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_detail);
		setTitle(getIntent().getStringExtra("title"));
		content = (DetailView) findViewById(R.id.content);
		month = getIntent().getStringExtra("month");
		getDetail();
	}

	public void getDetail(){
		// The request is made only when the network check passes; otherwise nothing is sent and
		// the view stays empty.
		if (DeviceUtil.checkNet(this)) {
			showProgressDialog();
			Map<String, String> map = new HashMap<String, String>();
			// Turns a label shaped like "YYYY年MM月" into "YYYY-MM" by replacing the year mark with
			// a dash and dropping the month mark.
			map.put("month", month.replace("年","-").replace("月", ""));
			map.put("cardNo", getIntent().getStringExtra("cardNo"));
			HttpClientUtil.post("apps/ykt/list", map, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					JSONObject object = HttpClientUtil.getJSONObject(responseInfo);
					// If no JSON object is parsed, the text is left unchanged, but the dialog is
					// still hidden below.
					if(object != null){
						try {
							String str = object.getString("data");
							content.setText(StringUtils.checkEmpty(str));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					hideProgressDialog();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					showMessage(getString(R.string.data_fail));
					hideProgressDialog();
				}
			});
		}
	}
}
