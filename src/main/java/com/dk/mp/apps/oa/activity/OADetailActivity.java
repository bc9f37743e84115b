/*
 * Detail screen for one document. It posts the SeriMap parameters to "apps/oa/detail" and fills
 * the title, the name and time line, the body and an attachment list from the "data" object, and
 * each attachment opens through FileDownLoad. When the reply holds "submit", a next button opens
 * OperationActivity with the process, submitType, the parsed OASubmit and the same SeriMap. The
 * static instance lets SubmitActivity close this screen after a successful submit.
 */
package com.dk.mp.apps.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.oa.entity.Doc;
import com.dk.mp.apps.oa.entity.OASubmit;
import com.dk.mp.apps.oa.entity.SeriMap;
import com.dk.mp.apps.oa.util.FileDownLoad;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.textview.DetailView;
import com.dk.mp.framework.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公文详情：正文与附件；能办理的公文可进入下一步
 */
public class OADetailActivity extends MyActivity {
	/**
	 * 最近打开的详情，提交成功后由 SubmitActivity 关闭
	 */
	public static OADetailActivity instance = null;
	/**
	 * Parameters for the detail call, passed on unchanged to the next step.
	 */
	private SeriMap map;
	private String process;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_detail);
		// Each new detail screen overwrites the reference; this class never clears it.
		instance = this;
		Bundle bundle = getIntent().getExtras();
		Doc doc = bundle.getParcelable("doc");
		map = (SeriMap) bundle.getSerializable("map");
		process = getIntent().getStringExtra("process");
		// 从消息打开时没有标题，用公文所属模块
		String title = getIntent().getStringExtra("title");
		// doc is read only for this fallback title.
		setTitle(title == null ? doc.getType() : title);
		if (DeviceUtil.checkNet2(this)) {
			getDetail();
		} else {
			setNoWorkNet();
		}
	}

	private void getDetail() {
		showProgressDialog();
		HttpClientUtil.post("apps/oa/detail", map.getMap(), new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				try {
					// Any failure here shows the error state, whether a null reply, a missing
					// field or bad JSON. Fields set before the failure stay on screen.
					show(HttpClientUtil.getJSONObject(responseInfo).getJSONObject("data"));
				} catch (Exception e) {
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

	private void show(JSONObject data) throws JSONException {
		((TextView) findViewById(R.id.infotitle)).setText(data.getString("title"));
		((TextView) findViewById(R.id.infotime)).setText(data.getString("name") + "  " + data.getString("time"));
		((DetailView) findViewById(R.id.infocontent)).setText(data.getString("content"));
		// 附件：点击后下载并打开，图片直接查看
		LinearLayout files = (LinearLayout) findViewById(R.id.fjian);
		JSONArray array = data.getJSONArray("files");
		for (int i = 0; i < array.length(); i++) {
			final JSONObject file = array.getJSONObject(i);
			// simple_list_item_1 is a single TextView, so the cast holds.
			TextView item = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, files, false);
			item.setText(file.getString("name"));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A missing "url" reaches getUrl as an empty string; each click makes a new
					// FileDownLoad.
					new FileDownLoad(OADetailActivity.this).openFile(HttpClientUtil.getUrl(file.optString("url")));
				}
			});
			files.addView(item);
		}
		if (data.has("submit")) {
			final OASubmit submit = new Gson().fromJson(data.getString("submit"), OASubmit.class);
			// When "submit" is present, "submitType" must be there too, or the JSONException ends
			// show and leads to the error state.
			final String submitType = data.getString("submitType");
			View next = findViewById(R.id.submit);
			// The button is made visible only here.
			next.setVisibility(View.VISIBLE);
			next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(OADetailActivity.this, OperationActivity.class);
					intent.putExtra("process", process);
					intent.putExtra("submitType", submitType);
					Bundle bundle = new Bundle();
					bundle.putParcelable("submit", submit);
					bundle.putSerializable("map", map);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
	}
}
