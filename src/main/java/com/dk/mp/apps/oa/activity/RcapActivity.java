/*
 * Month calendar with event markers. The month field, always on day 1, is the shared state: the
 * arrow buttons shift it and call load. load fetches the marked days on a background thread, then
 * on the UI thread stores them in marked and installs a fresh DayAdapter. Tapping a day reads that
 * date's events from RcapDBHelper and lists them below.
 */
package com.dk.mp.apps.oa.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dk.mp.apps.oa.db.RcapDBHelper;
import com.dk.mp.apps.oa.entity.Rcap;
import com.dk.mp.apps.oa.http.RcapManager;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.framework.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 日程安排：月历，有日程的日子带标记，点击某天列出当天的日程
 */
public class RcapActivity extends MyActivity {
	/** 显示的月份的第一天 */
	private Calendar month = Calendar.getInstance();
	/**
	 * Days of the shown month that have events; empty until the first load returns.
	 */
	private int[] marked = new int[0];
	private GridView grid;
	private ListView events;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rcap_main);
		setTitle(getIntent().getStringExtra("title"));
		// Pinning day 1 makes DAY_OF_WEEK give the weekday the month starts on. It also keeps
		// add(MONTH) from clamping a day such as 31 into a shorter month.
		month.set(Calendar.DAY_OF_MONTH, 1);
		grid = (GridView) findViewById(R.id.gridview);
		events = (ListView) findViewById(R.id.event_list);
		findViewById(R.id.btn_prev_month).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				month.add(Calendar.MONTH, -1);
				load();
			}
		});
		findViewById(R.id.btn_next_month).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				month.add(Calendar.MONTH, 1);
				load();
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Leading blank cells report 0 and are ignored.
				int day = (Integer) parent.getItemAtPosition(position);
				if (day > 0) {
					showDay(day);
				}
			}
		});
		load();
	}

	/** 取本月有日程的日子（RcapManager 会访问网络，放在后台线程） */
	private void load() {
		// The query key uses a two-digit month such as "-03", unlike the date that showDay builds.
		final String m = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(month.getTime());
		((TextView) findViewById(R.id.tv_month)).setText(m);
		// Clears the previous day's event list.
		events.setAdapter(null);
		showProgressDialog();
		new Thread(new Runnable() {
			public void run() {
				// Runs off the UI thread; m is final, so the thread uses the month that was shown
				// when it started.
				final int[] days = RcapManager.getIntence().getEventsByMonth(RcapActivity.this, m);
				runOnUiThread(new Runnable() {
					public void run() {
						hideProgressDialog();
						marked = days;
						// A new adapter is needed because DayAdapter fixes offset when it is
						// built.
						grid.setAdapter(new DayAdapter());
					}
				});
			}
		}).start();
	}

	private void showDay(int day) {
		// Month and day are not padded: month 3, day 5 gives "<year>-3-5".
		String date = new SimpleDateFormat("yyyy-M", Locale.CHINA).format(month.getTime()) + "-" + day;
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Rcap r : new RcapDBHelper(this).getEventsByDate(date)) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("title", r.getTitle());
			row.put("time", r.getTime_start() + " - " + r.getTime_end());
			row.put("location", r.getLocation());
			row.put("content", r.getContent());
			rows.add(row);
		}
		// Keys map in order to the row views, so "location" fills R.id.place.
		events.setAdapter(new SimpleAdapter(this, rows, R.layout.rcap_main_item, new String[] { "title", "time", "location", "content" },
				new int[] { R.id.title, R.id.time, R.id.place, R.id.content }));
	}

	/** 月历的格子：月初前留空（item 为 0），之后为日子 */
	private class DayAdapter extends BaseAdapter {
		/**
		 * DAY_OF_WEEK runs from 1 for Sunday to 7, so there are 0 to 6 leading blanks and the
		 * first column is Sunday; a month that starts on a Wednesday gets 3.
		 */
		private final int offset = month.get(Calendar.DAY_OF_WEEK) - 1;
		/**
		 * Taken when the adapter is built, so the red day stays put until the next load.
		 */
		private final Calendar today = Calendar.getInstance();

		public int getCount() {
			// There are no trailing blanks: offset 3 and 31 days give 34 cells.
			return offset + month.getActualMaximum(Calendar.DAY_OF_MONTH);
		}

		public Integer getItem(int position) {
			// With offset 3, positions 0 to 2 give 0 and position 3 gives day 1.
			return Math.max(position - offset + 1, 0);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			MyView mv;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.calendar_item, parent, false);
				mv = new MyView();
				// The root of calendar_item must itself be a TextView.
				mv.cell = (TextView) convertView;
				convertView.setTag(mv);
			} else {
				mv = (MyView) convertView.getTag();
			}
			TextView cell = mv.cell;
			int day = getItem(position);
			cell.setText(day > 0 ? String.valueOf(day) : "");
			boolean event = false;
			// Scans all of marked for every cell; a blank cell (0) matches only if marked holds 0.
			for (int d : marked) {
				event |= d == day;
			}
			cell.setSelected(event);
			// Year, month and day must all agree, so blank cells never count as today.
			boolean isToday = today.get(Calendar.YEAR) == month.get(Calendar.YEAR)
					&& today.get(Calendar.MONTH) == month.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) == day;
			cell.setTextColor(isToday ? Color.RED : Color.DKGRAY);
			return cell;
		}

		private class MyView {
			private TextView cell;
		}
	}
}
