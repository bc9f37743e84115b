/*
 * List adapter that shows each term's name in an app_cjcx_item row. A row is inflated only when no
 * recycled view is passed in, and its TextView is kept in a holder set as the row's tag.
 */
package com.dk.mp.apps.cjcx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.cjcx.entity.Cjcx;
import com.dk.mp.framework.R;

import java.util.List;

/**
 * 学期列表
 */
public class CjcxAdapter extends BaseAdapter {
	private Context context;
	private List<Cjcx> list;

	public CjcxAdapter(Context context, List<Cjcx> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Swaps the reference only; the caller must call notifyDataSetChanged for the rows to change.
	 */
	public void setList(List<Cjcx> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Cjcx getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyView mv;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.app_cjcx_item, parent, false);
			mv = new MyView();
			mv.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(mv);
		} else {
			mv = (MyView) convertView.getTag();
		}
		mv.name.setText(list.get(position).getName());
		return convertView;
	}

	private class MyView {
		private TextView name;
	}
}
