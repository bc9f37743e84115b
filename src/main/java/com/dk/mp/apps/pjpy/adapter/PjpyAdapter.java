/*
 * Shows a list of ZzEntity items, one row per item with its name, status and time in three text
 * views. Rows are reused through a holder kept in each view's tag, so findViewById runs only when
 * a new row is inflated.
 */
package com.dk.mp.apps.pjpy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.pjpy.R;
import com.dk.mp.apps.zz.entity.ZzEntity;

import java.util.ArrayList;
import java.util.List;

public class PjpyAdapter extends BaseAdapter {

	private LayoutInflater lif;
	private Context context;
	private List<ZzEntity> list = new ArrayList<ZzEntity>();

	/**
	 * Holds the caller's list itself, so later changes to that list show up after
	 * notifyDataSetChanged.
	 */
	public PjpyAdapter(Context c, List<ZzEntity> list) {
		context = c;
		this.list = list;
	}

	public List<ZzEntity> getList() {
		return list;
	}

	/**
	 * Replaces the data but does not refresh; call notifyDataSetChanged afterwards.
	 */
	public void setList(List<ZzEntity> list) {
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Every row reports id 0, so ids cannot tell items apart.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MyView mv;
		if (convertView == null) {
			mv = new MyView();
			lif = LayoutInflater.from(context);// 获取当前上下文的布局管理器

			convertView = lif.inflate(R.layout.sw_main_item, null);// 将功能布局放进来

			mv.swname = (TextView) convertView.findViewById(R.id.swname);
			mv.swstatus = (TextView) convertView.findViewById(R.id.swstatus);
			mv.swtime = (TextView) convertView.findViewById(R.id.swtime);
			convertView.setTag(mv);
		} else {
			// A recycled row keeps its holder from the first inflation, so only the text is
			// rebound below.
			mv = (MyView) convertView.getTag();
		}

		ZzEntity item = list.get(position);

		mv.swname.setText(item.getName());
		mv.swstatus.setText(item.getStatus());
		mv.swtime.setText(item.getTime());
		return convertView;
	}

	private class MyView {
		private TextView swname;
		private TextView swstatus;
		private TextView swtime;
	}
}
