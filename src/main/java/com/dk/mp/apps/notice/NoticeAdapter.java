/*
 * List adapter that binds each Notice's name, author and publish time to an app_notice_item row.
 * Rows are inflated only when no recycled view comes in, and their three TextViews are kept in a
 * holder on the tag.
 */
package com.dk.mp.apps.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.notice.entity.Notice;
import com.dk.mp.framework.R;

import java.util.List;

/**
 * 通知列表：标题、发布人和时间
 */
public class NoticeAdapter extends BaseAdapter {
	private final Context context;
	private List<Notice> list;

	public NoticeAdapter(Context context, List<Notice> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Changes the reference only; the list redraws after notifyDataSetChanged.
	 */
	public void setList(List<Notice> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Notice getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyView mv;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.app_notice_item, parent, false);
			mv = new MyView();
			mv.name = (TextView) convertView.findViewById(R.id.name);
			mv.author = (TextView) convertView.findViewById(R.id.author);
			mv.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(mv);
		} else {
			mv = (MyView) convertView.getTag();
		}
		// Every bind sets all three texts, so nothing from the row's previous item stays visible.
		Notice notice = list.get(position);
		mv.name.setText(notice.getName());
		mv.author.setText(notice.getAuthor());
		mv.time.setText(notice.getPublishTime());
		return convertView;
	}

	private class MyView {
		private TextView name;
		private TextView author;
		private TextView time;
	}
}
