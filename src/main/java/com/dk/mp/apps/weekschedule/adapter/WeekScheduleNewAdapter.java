/*
 * Binds WeekScheduleEntity rows to a richer row layout, reusing inflated rows through an ItemView
 * holder kept in the view tag. getView formats the yyyy-MM-dd date into a month-day-weekday header
 * and fills six text fields from the entity. It colours the title bar by whether the time string
 * falls in the morning or afternoon, and uses isMargintop to choose between a group header and a
 * bottom separator. Rows here have no status line and no click handling.
 */
package com.dk.mp.apps.weekschedule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.weekschedule.entity.WeekScheduleEntity;
import com.dk.mp.framework.R;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WeekScheduleNewAdapter extends BaseAdapter {
	private LayoutInflater listContainer;
	private List<WeekScheduleEntity> listItems;
	private Context context;
	private Gson gson;
	private SimpleDateFormat myFmt = new SimpleDateFormat("MM月dd日 EEEE");
	private SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy年MM月dd日");
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	public WeekScheduleNewAdapter(Context context, List<WeekScheduleEntity> listItems) {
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
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// from the tag.
		if (convertView == null) {
			listItemView = new ItemView();
			convertView = listContainer.inflate(R.layout.app_weekschedulelistview_item_new, null);
			listItemView.weekanddate = (TextView) convertView.findViewById(R.id.weekanddate);
			listItemView.cjry = (TextView) convertView.findViewById(R.id.cjry);
			listItemView.cxld = (TextView) convertView.findViewById(R.id.cxld);
			listItemView.content = (TextView) convertView.findViewById(R.id.content);
			listItemView.hddd = (TextView) convertView.findViewById(R.id.hddd);
			listItemView.zbdw = (TextView) convertView.findViewById(R.id.zbdw);
			listItemView.time = (TextView) convertView.findViewById(R.id.time);
			listItemView.title_bg = (LinearLayout) convertView.findViewById(R.id.title_bg);
			listItemView.weekanddatelayout = (LinearLayout) convertView.findViewById(R.id.weekanddatelayout);
			listItemView.margintop = convertView.findViewById(R.id.margintop);
			listItemView.line = convertView.findViewById(R.id.line);
			listItemView.bottom_lin = convertView.findViewById(R.id.bottom_lin);

			convertView.setTag(listItemView);
		} else {
			listItemView = (ItemView) convertView.getTag();
		}
		String mDate = "";
		// An unparsable date leaves the header text empty instead of failing the bind.
		try {
			Date date = sdf.parse(listItems.get(position).getRq());
			mDate = myFmt.format(date);
			myFmt2.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The entity is read once here and reused for all text fields below.
		final WeekScheduleEntity scheduleEntity = listItems.get(position);
		listItemView.weekanddate.setText(mDate);
		listItemView.cjry.setText(scheduleEntity.getCjry());
		listItemView.cxld.setText(scheduleEntity.getCxld());
		listItemView.content.setText(scheduleEntity.getNr());
		listItemView.hddd.setText(scheduleEntity.getHddd());
		listItemView.zbdw.setText(scheduleEntity.getZbbm());
		// A blank time or the literal text "null" clears the time label and keeps the header's own colour.
		String time = scheduleEntity.getTime();
		if (StringUtils.isNotBlank(time) && !"null".equals(time)) {
			// Morning is decided only by the leading characters: "09:30", "8:00" and "11:45"
			// match, while "12:00", "13:00" and "1:30" go to the afternoon branch because only
			// "10" and "11" are listed among two-character prefixes. Morning rows get a blue bar
			// and the morning suffix; afternoon rows get a green bar and the afternoon suffix.
			if (time.startsWith("0") || time.startsWith("10") || time.startsWith("11") || time.startsWith("9") || time.startsWith("8") || time.startsWith("7") || time.startsWith("6")) {
				listItemView.title_bg.setBackgroundColor(Color.rgb(59, 146, 215));
				listItemView.time.setText(time + "(上午)");
			} else {
				listItemView.title_bg.setBackgroundColor(Color.rgb(50, 177, 108));
				listItemView.time.setText(time + "(下午)");
			}
		} else {
			// Each branch sets both background and text on every bind, so a recycled row never
			// shows the previous row's colour or time.
			listItemView.title_bg.setBackgroundResource(R.color.colorPrimary);
			listItemView.time.setText("");
		}

		// A group's first row shows the date header, top margin and line and hides bottom_lin;
		// other rows do the reverse, so each row shows exactly one of the two separators.
		if (listItems.get(position).isMargintop()) {
			listItemView.weekanddatelayout.setVisibility(View.VISIBLE);
			listItemView.margintop.setVisibility(View.VISIBLE);
			listItemView.line.setVisibility(View.VISIBLE);
			listItemView.bottom_lin.setVisibility(View.GONE);
		} else {
			listItemView.weekanddatelayout.setVisibility(View.GONE);
			listItemView.margintop.setVisibility(View.GONE);
			listItemView.line.setVisibility(View.GONE);
			listItemView.bottom_lin.setVisibility(View.VISIBLE);

		}

		return convertView;
	}

	/**
	 * Caches one row's child views so recycled rows skip findViewById.
	 */
	public final class ItemView {
		public TextView weekanddate;
		public TextView cjry;
		public TextView content;
		public TextView hddd;
		public TextView zbdw;
		public TextView cxld;
		public TextView time;
		public LinearLayout title_bg;
		public LinearLayout weekanddatelayout;
		public View margintop, line;
		public View bottom_lin;
	}

}
