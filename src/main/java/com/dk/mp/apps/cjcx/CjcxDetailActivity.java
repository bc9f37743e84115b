/*
 * Shows the grades of one term: it posts the "xqid" extra to "apps/cjcx/list" and puts the "data"
 * field of the reply into the DetailView. It falls back to the error state or the no-network state
 * when that fails.
 */
package com.dk.mp.apps.cjcx;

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

import org.json.JSONObject;

/**
 *
 * 功能:一个学期(xqid)的课程与成绩
 */
public class CjcxDetailActivity extends MyActivity {

	private DetailView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_detail);
		setTitle("成绩详情");
		content = (DetailView) findViewById(R.id.content);
		if (DeviceUtil.checkNet2(this)) {
			getDetail();
		} else {
			setNoWorkNet();
		}
	}

	public void getDetail() {
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		// A missing extra puts null under "xqid".
		map.put("xqid", getIntent().getStringExtra("xqid"));
		HttpClientUtil.post("apps/cjcx/list", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				JSONObject object = HttpClientUtil.getJSONObject(responseInfo);
				// Only an unreadable reply counts as an error; a reply without "data" still goes
				// through, because optString returns an empty string.
				if (object == null) {
					setErrorDate(null);
				} else {
					content.setText(StringUtils.checkEmpty(object.optString("data")));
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
