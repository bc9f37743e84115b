package com.dk.mp.apps.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dk.mp.apps.oa.R;
import com.dk.mp.apps.oa.adapter.MainAdapter;
import com.dk.mp.core.activity.MyActivity;

/**
 * Grid of OA modules; tapping an item opens a screen chosen by the item's name.
 */
public class OAMainActivity extends MyActivity {
	private Activity mContext;
	private GridView grid;
	private MainAdapter mainAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_main);
		mContext = this;
		setTitle(getIntent().getStringExtra("title"));
		grid = (GridView) findViewById(R.id.grid);
		// A transparent selector hides the grid's default pressed highlight.
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, OATabActivity.class);
				// Only the item with exactly this name opens the schedule screen, titled with its
				// name; every other item goes whole to the tab screen as "oaMoudel".
				if("日程安排".equals(mainAdapter.getItem(position).getName())) {
					intent = new Intent(mContext, RcapActivity.class);
					intent.putExtra("title", mainAdapter.getItem(position).getName());
				} else {
					Bundle mBundle = new Bundle();
					mBundle.putParcelable("oaMoudel", mainAdapter.getItem(position));
					intent.putExtras(mBundle);
				}
				startActivity(intent);
			}
		});
		grid.setAdapter(mainAdapter);
	}
}
