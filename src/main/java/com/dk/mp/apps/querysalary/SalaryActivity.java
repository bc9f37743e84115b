/*
 * Shows salary months in a list. onCreate wires an adapter to the activity's own list and calls
 * getData when the network check passes. getData posts to apps/gzcx/listMonth, parses the data
 * array into Salary objects and appends them to that shared list, then notifies the adapter. A
 * failed request or a non-200 code goes to setErrorDate, and an empty result goes to setNoDate.
 */
package com.dk.mp.apps.querysalary;

import android.os.Bundle;
import android.widget.ListView;

import com.dk.mp.apps.querysalary.entity.Salary;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.framework.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 工资查询：本人的工资月份，每月可看工资清单与绩效考核
 */
public class SalaryActivity extends MyActivity {

	/**
	 * The adapter shares this list by reference, so it is filled in place and never replaced.
	 */
	private List<Salary> list = new ArrayList<Salary>();
	private SalaryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_salary);
		setTitle(getIntent().getStringExtra("title"));
		adapter = new SalaryAdapter(this, list);
		((ListView) findViewById(R.id.listView)).setAdapter(adapter);
		if (DeviceUtil.checkNet2(this)) {
			getData();
		} else {
			setNoWorkNet();
		}
	}

	public void getData() {
		showProgressDialog();
		HttpClientUtil.post("apps/gzcx/listMonth", null, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				JSONObject result = HttpClientUtil.getJSONObject(responseInfo);
				if (result == null || result.optInt("code") != 200) {
					setErrorDate(null);
					return;
				}
				// optJSONArray gives null when data is missing or is not an array. String.valueOf
				// turns that null into "null", which Gson parses to null, and the next check then
				// treats it as no data.
				List<Salary> months = new Gson().fromJson(String.valueOf(result.optJSONArray("data")), new TypeToken<List<Salary>>() {}.getType());
				if (months == null || months.isEmpty()) {
					setNoDate(null);
				} else {
					list.addAll(months);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				setErrorDate(null);
			}
		});
	}
}
