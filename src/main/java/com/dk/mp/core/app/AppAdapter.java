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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.add_grid_item, parent, false);
		}
		App app = list.get(position);
		((ImageView) convertView.findViewById(R.id.item_image)).setImageResource(ImageUtil.getResource(context, app.getIcon()));
		((TextView) convertView.findViewById(R.id.item_text)).setText(app.getName());
		convertView.findViewById(R.id.gragItemViewAdd).setVisibility(app.isSelected() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
