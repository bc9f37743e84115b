/*
 * Feeds the OA module grid: each OAMoudel becomes an oa_main_item tile with an icon and a name. A
 * count badge appears only on the tile named "日程安排", and only when todayCount is above zero.
 * todayCount is shared by all tiles and is set from outside through setTodayCount, which redraws
 * the grid.
 */
package com.dk.mp.apps.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk.mp.apps.oa.entity.OAMoudel;
import com.dk.mp.core.util.ImageUtil;
import com.dk.mp.framework.R;

import java.util.List;

/**
 * OA模块表格；日程安排显示今天的日程数
 */
public class MainAdapter extends BaseAdapter {
	private Context context;
	private List<OAMoudel> list;
	/**
	 * Starts at 0, which keeps every badge hidden until setTodayCount is called.
	 */
	private int todayCount;

	public MainAdapter(Context context, List<OAMoudel> list) {
		this.context = context;
		this.list = list;
	}

	public void setTodayCount(int todayCount) {
		this.todayCount = todayCount;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public OAMoudel getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MyView mv;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.oa_main_item, parent, false);
			mv = new MyView();
			mv.icon = (ImageView) convertView.findViewById(R.id.icon);
			mv.name = (TextView) convertView.findViewById(R.id.name);
			mv.num = (TextView) convertView.findViewById(R.id.num);
			convertView.setTag(mv);
		} else {
			mv = (MyView) convertView.getTag();
		}
		OAMoudel m = list.get(position);
		// The int that ImageUtil.getResource returns for the module's icon string is used as a
		// drawable resource id.
		mv.icon.setImageResource(ImageUtil.getResource(context, m.getIcon()));
		mv.name.setText(m.getName());
		mv.num.setText(String.valueOf(todayCount));
		// Decided on every bind because a recycled tile may have shown the badge before. For
		// example, todayCount 3 shows "3" on the schedule tile only, and todayCount 0 hides the
		// badge everywhere.
		mv.num.setVisibility("日程安排".equals(m.getName()) && todayCount > 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private class MyView {
		private ImageView icon;
		private TextView name;
		private TextView num;
	}
}
