/*
 * Builds a two-tab screen whose titles depend on the launching intent's action: "pjpy" gives the
 * awards labels, and any other action gives the financial aid labels. Both tabs open the same list
 * activity and differ only by the "type" extra.
 */
package com.dk.mp.apps.pjpy.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dk.mp.apps.zz.ui.ZzListActivity;
import com.dk.mp.core.view.tab.MyTabActivity;

import java.util.ArrayList;
import java.util.List;

public class PjpyMainActivity extends MyTabActivity {
	/**
	 * Static, so the last launched action stays visible to other classes after this activity is
	 * gone.
	 */
	public static String modelaction = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		modelaction = this.getIntent().getAction();
		setTitle(modelaction.equals("pjpy") ? "评奖评优" : "资助", true);
		List<String> title = new ArrayList<String>();
		title.add(modelaction.equals("pjpy") ? "奖学金" : "助学金");
		title.add(modelaction.equals("pjpy") ? "荣誉称号" : "困难生认定");
		List<Intent> intent = new ArrayList<Intent>();
		// The tab order follows the title list: type 1 goes with the first title and type 2 with
		// the second.
		intent.add(new Intent(this, ZzListActivity.class).putExtra("type","1"));
		intent.add(new Intent(this, ZzListActivity.class).putExtra("type","2"));

		setTabs(title, intent);
	}
}
