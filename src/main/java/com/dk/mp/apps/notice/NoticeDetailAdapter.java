/*
 * Adapter that lists attachment names, one app_notice_detail_item row per Fujian, reusing recycled
 * rows through a holder kept as the view tag; only fjName is shown.
 */
package com.dk.mp.apps.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.notice.entity.Fujian;
import com.dk.mp.framework.R;

import java.util.List;

/**
 * 通知详情的附件列表
 */
public class NoticeDetailAdapter extends BaseAdapter {
	private final Context context;
	private List<Fujian> list;

	public NoticeDetailAdapter(Context context, List<Fujian> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only the reference changes; notifyDataSetChanged must follow.
	 */
	public void setList(List<Fujian> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Fujian getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyView mv;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.app_notice_detail_item, parent, false);
			mv = new MyView();
			mv.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(mv);
		} else {
			mv = (MyView) convertView.getTag();
		}
		mv.name.setText(list.get(position).getFjName());
		return convertView;
	}

	private class MyView {
		private TextView name;
	}
}
