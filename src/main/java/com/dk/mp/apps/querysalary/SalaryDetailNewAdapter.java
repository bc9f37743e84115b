/*
 * Renders salary line items, one row per SalaryDetail showing its key and its value followed by 元.
 * The list comes from the activity's sds and is held by reference, so changes made there appear
 * after notifyDataSetChanged. setList swaps in another list.
 */
package com.dk.mp.apps.querysalary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.querysalary.entity.SalaryDetail;
import com.dk.mp.framework.R;

import java.util.ArrayList;
import java.util.List;

public class SalaryDetailNewAdapter extends BaseAdapter{
	private LayoutInflater lif;
	private Context context;
	private List<SalaryDetail> list = new ArrayList<SalaryDetail>();
	
	public SalaryDetailNewAdapter(Context context ,List<SalaryDetail> list) {
		super();
		this.context = context;
		this.list=list;
	}	
	
	public List<SalaryDetail> getList() {
		return list;
	}

	public void setList(List<SalaryDetail> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SalaryDetail getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyView mv = null;
		if (convertView==null) {
			mv = new MyView();
			lif = LayoutInflater.from(this.context);
			convertView = lif.inflate(R.layout.app_salary_detail_item, null);
		} else {
			// A recycled row brings back the holder set in its tag by the previous bind.
			mv = (MyView) convertView.getTag();
		}
		final SalaryDetail detail = list.get(position);
		// Views are found again on every bind, recycled rows included.
		mv.name = (TextView) convertView.findViewById(R.id.name);
		mv.gz = (TextView) convertView.findViewById(R.id.gz);
		mv.name.setText(detail.getKey());
		// For example, a value of 3500 is shown as 3500元.
		mv.gz.setText(detail.getValue()+"元");
		convertView.setTag(mv);
		return convertView;
	}

	private static class MyView{
		private TextView name,gz;
	}
}
