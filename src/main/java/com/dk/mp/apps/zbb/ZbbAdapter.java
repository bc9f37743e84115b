/*
 * Binds Zbb entries to app_zbb_item rows showing title and publish time. A holder kept in each
 * row's tag lets recycled rows skip the view lookups.
 */
package com.dk.mp.apps.zbb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.zbb.entity.Zbb;
import com.dk.mp.zbb.R;

import java.util.List;

/**
 * 值班表列表：标题和发布时间
 */
public class ZbbAdapter extends BaseAdapter {
	private List<Zbb> list;
	private LayoutInflater inflater;

	public ZbbAdapter(Context context, List<Zbb> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only swaps the reference, so the caller must call notifyDataSetChanged for the ListView to
	 * pick up the new size and contents.
	 */
	public void setList(List<Zbb> list) {
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MyView mv;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.app_zbb_item, null);
			mv = new MyView();
			mv.title = (TextView) convertView.findViewById(R.id.title);
			mv.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(mv);
		} else {
			mv = (MyView) convertView.getTag();
		}
		// Both texts are set on every bind because a recycled row still holds its previous entry.
		mv.title.setText(list.get(position).getTitle());
		mv.time.setText(list.get(position).getPublishTime());
		return convertView;
	}

	private class MyView {
		private TextView title;
		private TextView time;
	}
}
