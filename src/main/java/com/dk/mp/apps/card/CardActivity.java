/*
 * Screen that fetches the card number and the months with records from "apps/ykt/card"; tapping a
 * month opens CardMonthActivity for it. The months list is shared: the ArrayAdapter shows it, the
 * response handler fills it, and the click handler reads it by position.
 */
package com.dk.mp.apps.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.framework.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 功能:校园卡：卡号及有消费记录的月份，点月份看当月记录
 */
public class CardActivity extends MyActivity implements AdapterView.OnItemClickListener {

	private TextView cardNo;
	/**
	 * Handed to the adapter itself, so appending here and then calling notifyDataSetChanged is
	 * enough to redraw the rows.
	 */
	private List<String> months = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_card_main);
		setTitle(getIntent().getStringExtra("title"));
		cardNo = (TextView) findViewById(R.id.cardNo);
		ListView listView = (ListView) findViewById(R.id.listView);
		adapter = new ArrayAdapter<String>(this, R.layout.app_card_item, R.id.month, months);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Without a network the request is never sent and the no-network state is shown instead.
		if (DeviceUtil.checkNet2(this)) {
			getData();
		} else {
			setNoWorkNet();
		}
	}

	public void getData() {
		showProgressDialog();
		HttpClientUtil.post("apps/ykt/card", null, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				JSONObject object = HttpClientUtil.getJSONObject(responseInfo);
				JSONObject data = object == null ? null : object.optJSONObject("data");
				// A reply that cannot be read, or one without a "data" object, leaves the screen
				// empty and shows the no-data state.
				if (data == null) {
					setNoDate(null);
					return;
				}
				cardNo.setText(data.optString("cardNo"));
				JSONArray ja = data.optJSONArray("months");
				// A missing "months" array leaves the list as it is. The list is not cleared
				// first, so each call adds its months after those already shown.
				for (int i = 0; ja != null && i < ja.length(); i++) {
					months.add(ja.optString(i));
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				setErrorDate(null);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, CardMonthActivity.class);
		// The month string is both the next screen's title and its query value.
		intent.putExtra("title", months.get(position));
		intent.putExtra("month", months.get(position));
		// Read back from the view, which onSuccess filled before any month row existed.
		intent.putExtra("cardNo", cardNo.getText().toString());
		startActivity(intent);
	}
}
