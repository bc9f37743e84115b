/*
 * Binds a list of Doc rows to the oa_list_item layout for a ListView. A holder stored in each
 * row's tag lets a recycled row skip the findViewById lookups. Each row shows title, name and
 * time, and shows the type label only when the adapter was built with showType true.
 */
package com.dk.mp.apps.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.oa.entity.Doc;
import com.dk.mp.framework.R;

import java.util.List;

/**
 * 公文列表；showType 为 true 时（多个模块混在一起的列表）显示所属模块
 */
public class DocListAdapter extends BaseAdapter {
	private Context context;
	private List<Doc> list;
	private boolean showType;

	public DocListAdapter(Context context, List<Doc> list, boolean showType) {
		this.context = context;
		this.list = list;
		this.showType = showType;
	}

	/**
	 * Only swaps the list reference and does not notify, so the caller follows with
	 * notifyDataSetChanged for the ListView to re-read getCount and rebind.
	 */
	public void setList(List<Doc> list) {
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Doc getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MyView mv;
		if (convertView == null) {
			// Inflating against parent with attachToRoot false gives the row the parent's layout
			// params and leaves attaching it to the ListView.
			convertView = LayoutInflater.from(context).inflate(R.layout.oa_list_item, parent, false);
			mv = new MyView();
			mv.title = (TextView) convertView.findViewById(R.id.title);
			mv.name = (TextView) convertView.findViewById(R.id.name);
			mv.time = (TextView) convertView.findViewById(R.id.time);
			mv.type = (TextView) convertView.findViewById(R.id.type);
			convertView.setTag(mv);
		} else {
			mv = (MyView) convertView.getTag();
		}
		Doc doc = list.get(position);
		mv.title.setText(doc.getTitle());
		mv.name.setText(doc.getName());
		mv.time.setText(doc.getTime());
		mv.type.setText(doc.getType());
		// Visibility is set on every bind because a recycled row keeps whatever visibility it last
		// had.
		mv.type.setVisibility(showType ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private class MyView {
		private TextView title;
		private TextView name;
		private TextView time;
		private TextView type;
	}
}
