/*
 * Binds a list of WeekScheduleEntity rows to ListView rows built from one layout, reusing each
 * inflated row through a cached ItemView holder stored as the view's tag. For each row, getView
 * parses the entity's yyyy-MM-dd date string into two display forms, fills the text fields, and
 * shows or hides the status line from the zt code. It shows the date header only on rows flagged
 * isMargintop. Tapping a row's details area opens WeekScheduleDetailsActivity with the entity
 * serialized by Gson, which requires the supplied Context to be an Activity.
 */
package com.dk.mp.apps.weekschedule.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.weekschedule.WeekScheduleDetailsActivity;
import com.dk.mp.apps.weekschedule.entity.WeekScheduleEntity;
import com.dk.mp.framework.R;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WeekScheduleAdapter extends BaseAdapter {
	private LayoutInflater listContainer;
	private List<WeekScheduleEntity> listItems;
	private Context context;
	private Gson gson;
	/**
	 * The header form gives month, day and full weekday name, myFmt2 gives the year-month-day form
	 * sent to the detail screen, and sdf reads the entity's stored date.
	 */
	private SimpleDateFormat myFmt = new SimpleDateFormat("MM月dd日 EEEE");
	private SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy年MM月dd日");
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private boolean showbbb;

	public WeekScheduleAdapter(Context context, List<WeekScheduleEntity> listItems) {
		this.gson = new Gson();
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemView listItemView = null;
		// Only a freshly inflated row needs its views looked up; a recycled row brings its holder
		// back through the tag.
		if (convertView == null) {
			listItemView = new ItemView();
			convertView = listContainer.inflate(R.layout.app_weekschedulelistview_item, null);
			listItemView.rq = (TextView) convertView.findViewById(R.id.weekanddate);
			listItemView.cjry = (TextView) convertView.findViewById(R.id.cjry);
			listItemView.cxld = (TextView) convertView.findViewById(R.id.cxld);
			listItemView.zt = (TextView) convertView.findViewById(R.id.zt);
			listItemView.layout = (LinearLayout) convertView.findViewById(R.id.seeDetails);
			listItemView.ztline = (LinearLayout) convertView.findViewById(R.id.ztline);
			listItemView.weekanddatelayout = (LinearLayout) convertView.findViewById(R.id.weekanddatelayout);
			listItemView.margintop = convertView.findViewById(R.id.margintop);
			listItemView.line = convertView.findViewById(R.id.line);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ItemView) convertView.getTag();
		}
		String mDate = "";
		String mDate2 = "";
		// If the date string does not match yyyy-MM-dd, both texts stay empty, so the header is
		// blank and the detail screen receives an empty date.
		try {
			Date date = sdf.parse(listItems.get(position).getRq());
			mDate = myFmt.format(date);
			mDate2 = myFmt2.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		final String fDate = mDate2;

		listItemView.rq.setText(mDate);

		listItemView.cjry.setText(listItems.get(position).getCjry());
		listItemView.cxld.setText(listItems.get(position).getCxld());

		// Status "0" hides the line, "1" shows the first label in green, and any other code shows
		// the second label in red.
		if (listItems.get(position).getZt().equals("0")) {
			listItemView.ztline.setVisibility(View.GONE);
		} else {
			// recycled rows may have hidden the status line
			listItemView.ztline.setVisibility(View.VISIBLE);
			listItemView.zt.setText(listItems.get(position).getZt().equals("1") ? "已发布" : "未发布");
			listItemView.zt.setTextColor(listItems.get(position).getZt().equals("1") ? Color.rgb(43, 182, 0) : Color.rgb(255, 0, 0));
		}

		// A new listener is attached on every bind so a recycled row opens its current entity;
		// position and fDate are captured for this bind.
		listItemView.layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The cast requires context to be an Activity, and the result comes back to that
				// activity with request code 1.
				Intent intent = new Intent(context, WeekScheduleDetailsActivity.class);
				intent.putExtra("obj", gson.toJson(listItems.get(position)));
				intent.putExtra("date", fDate);
				((Activity) context).startActivityForResult(intent, 1);

			}
		});

		// Rows flagged isMargintop start a new day group and alone show the date header, top
		// margin and divider; both branches set all three so a recycled row never keeps the
		// previous row's state.
		if (listItems.get(position).isMargintop()) {
			listItemView.weekanddatelayout.setVisibility(View.VISIBLE);
			listItemView.margintop.setVisibility(View.VISIBLE);
			listItemView.line.setVisibility(View.VISIBLE);
		} else {
			listItemView.weekanddatelayout.setVisibility(View.GONE);
			listItemView.margintop.setVisibility(View.GONE);
			listItemView.line.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Holds one row's child views so getView avoids repeated findViewById calls.
	 */
	public final class ItemView {
		public TextView rq;
		public TextView cjry;
		public TextView cxld;
		public TextView zt;
		public LinearLayout layout;
		public LinearLayout ztline;
		public LinearLayout weekanddatelayout;
		public View margintop, line;
	}

}
