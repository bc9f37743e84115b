/*
 * Lists the possible next steps for a submission and passes the chosen one on to SubmitActivity.
 * onCreate reads from the intent the submit parcel, the serialized parameter map, the process and
 * the submit type. The same map is the parameter set for apps/oa/queryOperation. A tapped row
 * becomes an intent with that operation's node id, choice and node name, together with the
 * unchanged submit, map, process and submit type.
 */
package com.dk.mp.apps.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dk.mp.apps.oa.R;
import com.dk.mp.apps.oa.adapter.OperationAdapter;
import com.dk.mp.apps.oa.entity.OASubmit;
import com.dk.mp.apps.oa.entity.Operation;
import com.dk.mp.apps.oa.entity.SeriMap;
import com.dk.mp.apps.oa.http.HttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;
import java.util.Map;

public class OperationActivity extends MyActivity implements AdapterView.OnItemClickListener {
	private Context mContext;
	public static final String ACTION_REFRESH = "com.test.action.refresh";
	private ListView mListView;
	private OperationAdapter mAdapter;
	private List<Operation> mList;
	private Map<String, String> param;
	private String process;
	private String submitType;
	private OASubmit submit;

	/**
	 * Points to the most recently created instance; it is assigned in onCreate.
	 */
	public static OperationActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_operetion_list);
		instance = this;
		submitType = getIntent().getStringExtra("submitType");
		process = getIntent().getStringExtra("process");
		Bundle bundle = getIntent().getExtras();
		submit = bundle.getParcelable("submit");
		SeriMap sMap = (SeriMap) bundle.getSerializable("map");
		// param is used twice: it is posted to the server in getOperationList and passed on to
		// SubmitActivity in onItemClick.
		param = sMap.getMap();

		setTitle("下一步");
		mContext = this;
		mListView = (ListView) findViewById(R.id.listView);
		mListView.setOnItemClickListener(this);
		if (DeviceUtil.checkNet2(mContext)) {
			getOperationList();
		} else {
			setNoWorkNet();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Operation operation = mAdapter.getItem(position);
		Intent intent = new Intent(mContext, SubmitActivity.class);
		intent.putExtra("nodeId", operation.getNodeId());
		intent.putExtra("choose", operation.getChoose());
		intent.putExtra("title", operation.getNodeName());
		intent.putExtra("process", process);
		intent.putExtra("submitType", submitType);
		Bundle bundle = new Bundle();
		bundle.putParcelable("submit", submit);
		// A new SeriMap wraps the same param so it can go into the Bundle as a Serializable extra.
		SeriMap map = new SeriMap();
		map.setMap(param);
		bundle.putSerializable("map", map);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void getOperationList() {
		showProgressDialog();
		HttpClientUtil.post("apps/oa/queryOperation", param, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				mList = HttpUtil.getOperations(responseInfo);
				// An empty result shows the no-data view and leaves mAdapter null, so the list has
				// no rows to tap.
				if (mList.size() > 0) {
					mAdapter = new OperationAdapter(mContext, mList);
					mListView.setAdapter(mAdapter);
				} else {
					setNoDate(null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				setErrorDate(null);
				hideProgressDialog();
			}
		});
	}
}
