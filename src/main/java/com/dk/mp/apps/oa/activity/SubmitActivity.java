/*
 * Final step of handling a document: the user enters an opinion and may pick people. The form
 * posts to "apps/oa/submit" with the SeriMap parameters plus id, nodeId, submitType, opinion and
 * people. A reply with code 200 broadcasts refreshes to three list screens and finishes
 * OperationActivity, OADetailActivity and this screen; any other reply only shows a message.
 */
package com.dk.mp.apps.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.oa.entity.OASubmit;
import com.dk.mp.apps.oa.entity.SeriMap;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.framework.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 填写意见、选择人员（环节要求时），提交到所选环节；成功后刷新列表并关闭办理的各界面
 */
public class SubmitActivity extends MyActivity {
	private EditText opinion;
	/**
	 * One box per offered person, in the order offered; each box's tag holds that person's id.
	 */
	private List<CheckBox> people = new ArrayList<CheckBox>();
	private OASubmit submit;
	private SeriMap map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_submit);
		setTitle(getIntent().getStringExtra("title"));
		submit = getIntent().getExtras().getParcelable("submit");
		map = (SeriMap) getIntent().getExtras().getSerializable("map");
		opinion = (EditText) findViewById(R.id.spyj_edit);
		// 常用意见，点击填入
		LinearLayout simple = (LinearLayout) findViewById(R.id.suggention);
		for (final String s : getResources().getStringArray(R.array.simpleOpinion)) {
			TextView item = (TextView) getLayoutInflater().inflate(R.layout.suggection, simple, false);
			item.setText(s);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// setText replaces whatever was typed rather than adding to it.
					opinion.setText(s);
				}
			});
			simple.addView(item);
		}
		// 可选人员，格式 id:姓名,id:姓名
		String choose = getIntent().getStringExtra("choose");
		if (StringUtils.isNotEmpty(choose)) {
			LinearLayout person = (LinearLayout) findViewById(R.id.tjlxr_view);
			person.setVisibility(View.VISIBLE);
			// Each entry must contain a colon, since without one substring(0, -1) throws; "7:A"
			// shows "A" and is tagged "7".
			for (String p : choose.split(",")) {
				CheckBox box = new CheckBox(this);
				box.setText(p.substring(p.indexOf(':') + 1));
				box.setTag(p.substring(0, p.indexOf(':')));
				person.addView(box);
				people.add(box);
			}
		}
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		String ids = "";
		for (CheckBox box : people) {
			if (box.isChecked()) {
				// Checked ids are joined with commas: boxes 7 and 9 give "7,9".
				ids += (ids.isEmpty() ? "" : ",") + box.getTag();
			}
		}
		// Checks run in this order: a blank opinion after trimming, then no pick when people were
		// offered, then the network.
		if (opinion.getText().toString().trim().isEmpty()) {
			showMessage("请填写意见");
		} else if (!people.isEmpty() && ids.isEmpty()) {
			showMessage("请选择人员");
		} else if (DeviceUtil.checkNet(this)) {
			// Copying the map leaves the SeriMap's own map without the added keys.
			Map<String, String> params = new HashMap<String, String>(map.getMap());
			params.put("id", submit.getId());
			params.put("nodeId", getIntent().getStringExtra("nodeId"));
			params.put("submitType", getIntent().getStringExtra("submitType"));
			params.put("opinion", opinion.getText().toString());
			// Empty when no people were offered.
			params.put("people", ids);
			showProgressDialog();
			HttpClientUtil.post("apps/oa/submit", params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					hideProgressDialog();
					JSONObject obj = HttpClientUtil.getJSONObject(responseInfo);
					// A missing code reads as 0 and counts as failure, showing "msg" or empty
					// text.
					if (obj == null || obj.optInt("code") != 200) {
						showMessage(obj == null ? getString(R.string.server_error) : obj.optString("msg"));
						return;
					}
					showMessage("提交成功");
					String process = getIntent().getStringExtra("process");
					// Each action name is the list constant with the submit type, the process
					// extra, or nothing appended.
					BroadcastUtil.sendBroadcast(SubmitActivity.this, ListActivity.ACTION_REFRESH + submit.getType());
					BroadcastUtil.sendBroadcast(SubmitActivity.this, OAListActivity.ACTION_REFRESH + process);
					BroadcastUtil.sendBroadcast(SubmitActivity.this, AllListActivity.ACTION_REFRESH);
					// Closing the earlier screens takes the user back past them once the submit
					// succeeds.
					if (OperationActivity.instance != null) {
						OperationActivity.instance.finish();
					}
					if (OADetailActivity.instance != null) {
						OADetailActivity.instance.finish();
					}
					finish();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					hideProgressDialog();
					showMessage(R.string.server_error);
				}
			});
		}
	}
}
