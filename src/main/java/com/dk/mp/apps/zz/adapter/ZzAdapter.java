/*
 * Binds a list of ZzEntity items to rows showing name, status and time, reusing row views through
 * a holder stored in each view's tag. The list is shared with the caller, not copied: the
 * constructor and setList store the given reference. The caller calls notifyDataSetChanged after
 * changing the list.
 */
package com.dk.mp.apps.zz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.zz.R;
import com.dk.mp.apps.zz.entity.ZzEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are inflated without a parent view group, which is what this lint suppression covers.
 */
@SuppressLint("InflateParams")
public class ZzAdapter extends BaseAdapter {

	private List<ZzEntity> list = new ArrayList<ZzEntity>();

	private Context context;

	private LayoutInflater lif;

	public ZzAdapter(Context context, List<ZzEntity> list) {
		this.context = context;
		this.list = list;
	}

	public List<ZzEntity> getList() {
		return list;
	}

	public void setList(List<ZzEntity> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0; ZzListActivity goes by position instead.
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		MyView mv = null;
		// A new row looks up its three text views once and keeps them in the holder, while a
		// recycled row takes them from its tag, so findViewById runs only on inflation.
		if (view == null) {
			mv = new MyView();
			lif = LayoutInflater.from(this.context);
			view = lif.inflate(R.layout.sw_main_item, null);
			mv.swname = (TextView) view.findViewById(R.id.swname);
			mv.swstatus = (TextView) view.findViewById(R.id.swstatus);
			mv.swtime = (TextView) view.findViewById(R.id.swtime);
			view.setTag(mv);
		} else {
			mv = (MyView) view.getTag();
		}
		ZzEntity entity = list.get(i);
		mv.swname.setText(entity.getName());
		mv.swstatus.setText(entity.getStatus());
		mv.swtime.setText(entity.getTime());
		return view;
	}

	/**
	 * Holder for one row's three text views, stored as the row's tag.
	 */
	private class MyView {
		private TextView swname;
		private TextView swstatus;
		private TextView swtime;
	}
}
