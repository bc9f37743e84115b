/*
 * Binds a list of App to grid cells inflated from add_grid_item, reusing cells through a holder
 * kept in the cell's tag. Positions index the list directly and also serve as item ids.
 */
package com.dk.mp.core.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.util.ImageUtil;

import java.util.List;

/**
 * 显示应用界面的应用表格，选中的应用带 gragItemViewAdd 标记
 */
public class AppAdapter extends BaseAdapter {
	private final Context context;
	private final List<App> list;

	public AppAdapter(Context context, List<App> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public App getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyView mv;
		// A fresh cell has its three views looked up once and stored as its tag; a recycled cell
		// gets them back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.add_grid_item, parent, false);
			mv = new MyView();
			mv.item_image = (ImageView) convertView.findViewById(R.id.item_image);
			mv.item_text = (TextView) convertView.findViewById(R.id.item_text);
			mv.gragItemViewAdd = (View) convertView.findViewById(R.id.gragItemViewAdd);
			convertView.setTag(mv);
		} else {
			mv = (MyView) convertView.getTag();
		}
		App app = list.get(position);
		// Every field is set on each call, because a recycled cell still shows the previous item's
		// icon, name and marker.
		mv.item_image.setImageResource(ImageUtil.getResource(context, app.getIcon()));
		mv.item_text.setText(app.getName());
		mv.gragItemViewAdd.setVisibility(app.isSelected() ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * Holds the looked-up child views of one cell, so findViewById is not repeated on each bind.
	 */
	private class MyView {
		private ImageView item_image;
		private TextView item_text;
		private View gragItemViewAdd;
	}
}
