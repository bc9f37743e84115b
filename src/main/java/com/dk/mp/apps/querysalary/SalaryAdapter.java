/*
 * Lists salary entries, one row per Salary showing its title, with two tappable labels that each
 * open a detail screen for that entry's month. The adapter reads the list it was given by
 * reference, so a caller who changes that list or calls setList must then call
 * notifyDataSetChanged. Each row view carries a MyView holder in its tag between binds.
 */
package com.dk.mp.apps.querysalary;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.querysalary.entity.Salary;
import com.dk.mp.framework.R;

import java.util.ArrayList;
import java.util.List;

public class SalaryAdapter extends BaseAdapter{
	private LayoutInflater lif;
	private Context context;
	/**
	 * The constructor always overwrites this empty list with the caller's list.
	 */
	private List<Salary> list = new ArrayList<Salary>();
	
	public SalaryAdapter(Context context ,List<Salary> list) {
		super();
		this.context = context;
		this.list=list;
	}	
	
	public List<Salary> getList() {
		return list;
	}

	public void setList(List<Salary> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Salary getItem(int position) {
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
			convertView = lif.inflate(R.layout.app_salary_item, null);
		} else {
			// A recycled row brings back the holder that was stored in its tag at the end of the
			// previous bind.
			mv = (MyView) convertView.getTag();
		}
		final Salary salary = list.get(position);
		mv.name = (TextView) convertView.findViewById(R.id.name);
		mv.gzqd = (TextView) convertView.findViewById(R.id.gzqd);
		mv.jxkh = (TextView) convertView.findViewById(R.id.jxkh);
		mv.name.setText(salary.getTitle());
		// Listeners are set again on every bind, so a recycled row opens the entry now at this
		// position, which is captured in salary.
		mv.gzqd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SalaryDetailNewActivity.class);
				intent.putExtra("month", salary.getRq());
				context.startActivity(intent);
			}
		});
		mv.jxkh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// SalaryDetailActivity reads tag 1 back as the request tag and the title extra as
				// its screen title.
				Intent intent = new Intent(context, SalaryDetailActivity.class);
				intent.putExtra("month", salary.getRq());
				intent.putExtra("tag","1");
				intent.putExtra("mtitle","绩效考核");
				context.startActivity(intent);
			}
		});
		convertView.setTag(mv);
		return convertView;
	}

	private static class MyView{
		private TextView name,gzqd,jxkh;
	}
}
