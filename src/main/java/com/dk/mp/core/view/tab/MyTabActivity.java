/*
 * Lays out the core_tab screen with a row of tab labels under the title, and each label starts its
 * own Intent when tapped. setTitle and setTabs each install core_tab only if tabLayout is not yet
 * on screen, so they can be called in either order without undoing each other.
 */
package com.dk.mp.core.view.tab;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.MyActivity;

import java.util.List;

/**
 * 标签界面：标题下一排标签名，点击标签打开该标签的界面（intent 无 title 时以标签名为标题）。
 */
public class MyTabActivity extends MyActivity {

	/** showBack 为 false 时不显示返回 */
	public void setTitle(String title, boolean showBack) {
		if (findViewById(R.id.tabLayout) == null) {
			setContentView(R.layout.core_tab);
		}
		setTitle(title);
		// INVISIBLE rather than GONE keeps the back button's space in the layout.
		findViewById(R.id.back).setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
	}

	public void setTabs(List<String> names, final List<Intent> intents) {
		if (findViewById(R.id.tabLayout) == null) {
			setContentView(R.layout.core_tab);
		}
		LinearLayout tabs = (LinearLayout) findViewById(R.id.tabLayout);
		// Clearing first lets a second call replace the tabs instead of adding to them.
		tabs.removeAllViews();
		for (int i = 0; i < names.size(); i++) {
			TextView tab = (TextView) getLayoutInflater().inflate(R.layout.core_simpletab, tabs, false);
			tab.setText(names.get(i));
			// Names and intents are paired by index, so intents needs at least as many entries as
			// names; the caller's own Intent object is changed below.
			final Intent intent = intents.get(i);
			// An explicit title extra is kept; otherwise the tab name becomes the opened screen's
			// title.
			if (!intent.hasExtra("title")) {
				intent.putExtra("title", names.get(i));
			}
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(intent);
				}
			});
			tabs.addView(tab);
		}
	}
}
