/*
 * Builds the tab screen for a module with several tabs. The comma-separated tabs string of the
 * parceled module is mapped to labelled tabs. Each tab gets an intent that opens ListActivity,
 * carrying the module name and type plus that tab's code as "process". getTabs must run before
 * init, because init reads the list that getTabs fills.
 */
package com.dk.mp.apps.oa.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dk.mp.apps.oa.entity.OAMoudel;
import com.dk.mp.apps.oa.entity.OATab;
import com.dk.mp.core.view.tab.MyTabActivity;

import java.util.ArrayList;
import java.util.List;

public class OATabActivity extends MyTabActivity {
	private OAMoudel moudel;
	private List<OATab> tabs = new ArrayList<OATab>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
		// Expects the extras to hold the module under "oaMoudel", as OAMainActivity puts it.
		moudel = b.getParcelable("oaMoudel");
		getTabs();
		setTitle(moudel.getName(),true);
		init();
	}

	private void init() {
		List<String> names = new ArrayList<String>();
		List<Intent> intents = new ArrayList<Intent>();
		for(int i=0;i<tabs.size();i++) {
			Intent intent = new Intent(this, ListActivity.class);
			OATab oa = tabs.get(i);
			intent.putExtra("title", moudel.getName());
			intent.putExtra("process", oa.getType());
			intent.putExtra("type", moudel.getType());
			intents.add(intent);
			names.add(oa.getName());
		}
		setTabs(names,intents);
	}
	
	private void getTabs() {
		// Codes are matched exactly and kept in order, and an unknown code adds no tab; for
		// example "db,xx,yb" gives two tabs, 待办 then 已办.
		String[] parts = moudel.getTabs().split(",");
		for(int i=0;i<parts.length;i++) {
			String type = parts[i];
			if("all".equals(type))
				tabs.add(new OATab("公开", "all"));
			else if("db".equals(type))
				tabs.add(new OATab("待办", "db"));
			else if("zb".equals(type))
				tabs.add(new OATab("在办", "zb"));
			else if("bj".equals(type))
				tabs.add(new OATab("办结", "bj"));
			else if("yb".equals(type))
				tabs.add(new OATab("已办", "yb"));
			else if("dwfw".equals(type)) {
				tabs.add(new OATab("党委发文", "dwfw"));
			} else if("xzfw".equals(type)) {
				tabs.add(new OATab("行政发文", "xzfw"));
			} else if("fb".equals(type))
				tabs.add(new OATab("发布", "fb"));
		}
	}
}
