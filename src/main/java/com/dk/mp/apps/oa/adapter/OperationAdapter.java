/*
 * Lists the next-step Operation choices as oa_operation_item rows, each showing only its node
 * name. getItem returns the Operation itself, so a click handler can read its node id and choose
 * string.
 */
package com.dk.mp.apps.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.oa.entity.Operation;
import com.dk.mp.framework.R;

import java.util.List;

/**
 * 下一步环节列表
 */
public class OperationAdapter extends BaseAdapter {
	private Context context;
	private List<Operation> list;

	public OperationAdapter(Context context, List<Operation> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Operation getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MyView mv;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.oa_operation_item, parent, false);
			mv = new MyView();
			mv.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(mv);
		} else {
			mv = (MyView) convertView.getTag();
		}
		// The holder of a recycled row is reused, so only the text changes on each bind.
		mv.name.setText(list.get(position).getNodeName());
		return convertView;
	}

	private class MyView {
		private TextView name;
	}
}
