/*
 * Lets the user pick apps of one category, given by the "kind" extra, that are not yet in that
 * category's saved display order. It reads the category's apps from the stored "user_info"
 * response, or from two built-in defaults, and shows only those whose icon is missing from the
 * saved sortlist. Taps toggle selection and the colour of the confirm text. Confirm splices the
 * chosen apps into the saved order, writes it back under the per-user or anonymous key, and
 * returns result code -99 carrying the kind.
 */
package com.dk.mp.core.app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.view.gridview.AddGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddAppActivity extends MyActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private List<App> list = new ArrayList<>();
	private List<App> sortlist = new ArrayList<>();
	private List<App> alllist = new ArrayList<>();
	private AppAdapter aAdapter;
	private AddGridView gridview;
	private CoreSharedPreferencesHelper helper;
	private Gson gson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_add_app);
		helper = new CoreSharedPreferencesHelper(this);
		gson = new Gson();
		initDatas();
		initViews();
	}

	/**
	 * The saved order is read per user when a login exists, else from the anonymous
	 * "sortlist"+kind key; this must match the key onClick writes.
	 */
	private void initDatas() {
		String str = helper.getValue("user_info");
		String sortstr = null;
		if (helper.getLoginMsg() != null) {
			sortstr = helper.getValue(helper.getLoginMsg().getUid() + "sortlist" + getIntent().getStringExtra("kind"));
		} else {
			sortstr = helper.getValue("sortlist" + getIntent().getStringExtra("kind"));
		}

		if (str != null) {
			try {
				JSONObject s = new JSONObject(str);
				if (s != null) {
					JSONObject json = s.getJSONObject("jsonp");
					if (json.getInt("code") == 200) {
						JSONArray array = json.getJSONObject("data").getJSONArray("apps");
						for (int i = 0; i < array.length(); i++) {
							JSONObject js = array.getJSONObject(i);
							if (getIntent().getStringExtra("kind").equals(js.getString("nameCat"))) {
								App app = new App();
								app.setId(js.getString("id"));
								app.setName(js.getString("name"));
								app.setIdCat(js.getString("idCat"));
								app.setAction(js.getString("action"));
								app.setIcon(js.getString("icon"));
								app.setUrl(js.getString("url"));
								app.setPackageName(js.getString("packageName"));
								app.setNameCat(js.getString("nameCat"));
								alllist.add(app);
							}
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// With no stored apps for this kind, the two built-in portal apps stand in, so the grid is
		// never empty for the default category.
		if (alllist.size() == 0) {
			App app = new App();
			app.setId("xxxw");
			app.setName("学校新闻");
			app.setAction("xxxw");
			app.setIcon("icon_xxxw");
			app.setNameCat("移动门户");
			alllist.add(app);
			App app2 = new App();
			app2.setId("tzgg");
			app2.setName("通知公告");
			app2.setAction("tzgg");
			app2.setIcon("icon_tzgg");
			app2.setNameCat("移动门户");
			alllist.add(app2);
		}
		if (sortstr != null) {
			sortlist = gson.fromJson(sortstr, new TypeToken<ArrayList<App>>() {
			}.getType());
		}
		// Membership is decided by icon, not id: an app whose icon already appears in the saved
		// order is hidden even if its id differs.
		Map<String, App> map = new HashMap<>();
		for (App app : sortlist) {
			map.put(app.getIcon(), app);
		}
		for (App temp : alllist) {
			if (map.get(temp.getIcon()) == null) {
				list.add(temp);
			}
		}
		aAdapter = new AppAdapter(AddAppActivity.this, list);
	}

	private void initViews() {
		setTitle("显示应用");
		setRightText("确定", Color.rgb(148, 196, 248), this);
		gridview = (AddGridView) findViewById(R.id.addgrid);
		gridview.setSelector(new ColorDrawable(0));
		gridview.setAdapter(aAdapter);
		gridview.setOnItemClickListener(this);
		((TextView) findViewById(R.id.kindname)).setText(getIntent().getStringExtra("kind"));
		((ImageView) findViewById(R.id.showall)).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		boolean flag = false;
		// Confirm does nothing until at least one app is selected.
		for (App app : list) {
			if (app.isSelected()) {
				flag = true;
				break;
			}
		}
		if (flag) {
			for (App app : list) {
				if (app.isSelected()) {
					// Each selected app goes just before the last entry, which keeps the trailing
					// "addapps" tile at the end. Example: [a,addapps] with x and y selected
					// becomes [a,x,y,addapps].
					sortlist.add(sortlist.size() - 1, app);
				}
			}
			// Once the order holds more entries than the category has apps, every app is shown, so
			// the trailing entry is dropped. Example: 3 apps and [a,b,c,addapps] of size 4 become
			// [a,b,c].
			if (sortlist.size() > alllist.size()) {
				sortlist.remove(sortlist.size() - 1);
			}
			if (helper.getLoginMsg() != null) {
				helper.setValue(helper.getLoginMsg().getUid() + "sortlist" + getIntent().getStringExtra("kind"),
						gson.toJson(sortlist));
			} else {
				helper.setValue("sortlist" + getIntent().getStringExtra("kind"), gson.toJson(sortlist));
			}
			// Result code -99 with the kind lets the caller reload just that category.
			setResult(-99, new Intent().putExtra("kind", getIntent().getStringExtra("kind")));
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageView add = (ImageView) view.findViewById(R.id.gragItemViewAdd);
		add.setVisibility(add.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
		list.get(position).setSelected(!list.get(position).isSelected());
		boolean flag = false;
		for (App app : list) {
			if (app.isSelected()) {
				flag = true;
				break;
			}
		}
		if (flag) {
			setRightTextColor(Color.WHITE);
		} else {
			setRightTextColor(Color.rgb(148, 196, 248));
		}
	}
}
