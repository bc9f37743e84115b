/*
 * Opens two ZzListActivity tabs, with "type" extras "1" and "2", for either the award module or
 * the aid module. The launching intent's action picks the module and is stored in the static
 * modelaction before setTabs, because each list tab reads it to choose its endpoints.
 */
package com.dk.mp.apps.zz.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dk.mp.core.view.tab.MyTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 评奖评优 / 资助 两个标签页的主界面
 */
public class ZzMainActivity extends MyTabActivity {
	public static String modelaction = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//模块由启动 intent 的 action 决定
		modelaction = getIntent().getAction();
		// "pjpy" gives the award titles; any other action gives the aid titles.
		setTitle(modelaction.equals("pjpy") ? "评奖评优" : "资助", true);
		List<String> titles = new ArrayList<String>();
		titles.add(modelaction.equals("pjpy") ? "奖学金" : "助学金");
		titles.add(modelaction.equals("pjpy") ? "荣誉称号" : "困难生认定");
		List<Intent> intents = new ArrayList<Intent>();
		intents.add(new Intent(this,ZzListActivity.class).putExtra("type", "1"));
		intents.add(new Intent(this,ZzListActivity.class).putExtra("type", "2"));
		setTabs(titles, intents);
	}

}
