/*
 * Shows a list of WeekList items, each inflated from app_zbap_item with two text views: zc
 * receives getDjz and rq receives getSj. A holder kept in the view tag saves the lookups when the
 * ListView recycles a row.
 */
package com.dk.mp.apps.weekschedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.weekschedule.entity.WeekList;
import com.dk.mp.framework.R;

import java.util.List;

/**
 * 周次表格：第几周和日期
 */
public class ZbapAdapter extends BaseAdapter {
	private List<WeekList> listItems;
	private LayoutInflater listContainer;

	public ZbapAdapter(List<WeekList> listItems, Context context) {
		this.listItems = listItems;
		listContainer = LayoutInflater.from(context);
	}

	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int position) {
		return listItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MyView mv;
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.app_zbap_item, null);
			mv = new MyView();
			mv.zc = (TextView) convertView.findViewById(R.id.zc);
			mv.rq = (TextView) convertView.findViewById(R.id.rq);
			convertView.setTag(mv);
		} else {
			mv = (MyView) convertView.getTag();
		}
		// Both fields are bound again on every call because a recycled row still shows its
		// previous item.
		mv.zc.setText(listItems.get(position).getDjz());
		mv.rq.setText(listItems.get(position).getSj());
		return convertView;
	}

	private class MyView {
		private TextView zc;
		private TextView rq;
	}
}
