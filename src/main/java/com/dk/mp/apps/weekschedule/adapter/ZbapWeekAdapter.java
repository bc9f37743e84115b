/*
 * Binds ZbapDetail rows to one row layout whose labels and visible lines depend on a type code set
 * by the caller. getView first fills the date and weekday and hides every optional line. It then
 * lets the branch for the type relabel the two main fields and reveal only its own lines. Types
 * "0" and "3" share an expandable layout whose state lives in each entity's sfxs flag: a tap flips
 * the flag and notifyDataSetChanged redraws the list from it. getView reads the list and type,
 * both replaceable through setters, on every bind, so a change shows only after
 * notifyDataSetChanged.
 */
package com.dk.mp.apps.weekschedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.weekschedule.entity.ZbapDetail;
import com.dk.mp.core.util.TimeUtils;
import com.dk.mp.framework.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ZbapWeekAdapter extends BaseAdapter {
	private LayoutInflater listContainer;
	private List<ZbapDetail> listItems;
	private Context context;
	private String type;

	/**
	 * getCount and getView read this list directly, so it must be non-null before the adapter is
	 * drawn.
	 */
	public void setListItems(List<ZbapDetail> listItems) {
		this.listItems = listItems;
	}

	/**
	 * A code other than "0" to "3" takes no branch in getView, so only the date and weekday are
	 * filled.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public ZbapWeekAdapter(Context context, List<ZbapDetail> listItems, String type) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
		this.type = type;

	}

	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {

			convertView = listContainer.inflate(R.layout.app_zbap_week_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ZbapDetail entity = listItems.get(position);
		String rq = "";
		String zbrq = entity.getZbrq();
		String xq = "";
		// A blank zbrq leaves both date and weekday empty; if TimeUtils.getWeek2 throws, the date
		// still shows and the weekday stays empty.
		if (StringUtils.isNotBlank(zbrq)) {
			rq = zbrq;
			try {
				xq = TimeUtils.getWeek2(rq);
			} catch (Exception pe) {
			}

		}
		holder.rq.setText(rq);
		holder.xq.setText(xq);
		// Every optional line is hidden first because rows are recycled across types and expand
		// states; each branch below then shows only what it needs.
		holder.show_hide_lin.setVisibility(View.GONE);
		holder.lxdh_lin.setVisibility(View.GONE);
		holder.zbbz_lin.setVisibility(View.GONE);
		holder.zbsd_lin.setVisibility(View.GONE);
		holder.zbqybz_lin.setVisibility(View.GONE);
		holder.cph_lin.setVisibility(View.GONE);
		holder.zbld_lin.setVisibility(View.GONE);
		holder.zblddh_lin.setVisibility(View.GONE);
		// Type "0" labels the main fields as department and duty staff and fills all detail texts.
		// It reveals the lxdh, zbbz, zbsd and zbqybz lines only when sfxs is true, and the cph
		// line stays hidden.
		if ("0".equals(type)) {
			holder.show_hide_lin.setVisibility(View.VISIBLE);
			holder.bm_txt.setText("部门");
			holder.zbry_txt.setText("值班人员");
			holder.bm.setText(entity.getBmmc());
			holder.zbry.setText(entity.getRyxm());
			holder.lxdh.setText(entity.getLxdh());
			holder.zbbz.setText(entity.getZbzz());
			holder.cph.setText(entity.getCph());
			holder.zbsd.setText(entity.getZbsd());
			holder.zbqybz.setText(entity.getZbsd_qy_bz());
			if (entity.getSfxs()) {
				holder.lxdh_lin.setVisibility(View.VISIBLE);
				holder.zbbz_lin.setVisibility(View.VISIBLE);
				holder.zbsd_lin.setVisibility(View.VISIBLE);
				holder.zbqybz_lin.setVisibility(View.VISIBLE);
				holder.show_hide.setText("收起");
			} else {
				holder.lxdh_lin.setVisibility(View.GONE);
				holder.zbbz_lin.setVisibility(View.GONE);
				holder.zbsd_lin.setVisibility(View.GONE);
				holder.zbqybz_lin.setVisibility(View.GONE);
				holder.show_hide.setText("展开");
			}
			// txt records the label chosen for this bind, so a tap on "展开" sets sfxs true and a
			// tap on any other label sets it false. The listener is rebuilt on each bind so the
			// captured entity and label match the row now shown.
			final String txt = holder.show_hide.getText().toString();
			holder.show_hide_lin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("展开".equals(txt)) {
						entity.setSfxs(true);
					} else {
						entity.setSfxs(false);
					}
					setListItems(listItems);
					// notifyDataSetChanged makes the list rebind its visible rows, which applies
					// the new sfxs value through the branch above.
					notifyDataSetChanged();

				}

			});

		} else if ("1".equals(type)) {
			// Type "1" reuses the two main fields for the duty person's name and phone and always
			// shows the period, leader and leader-phone lines; show_hide_lin stays hidden, so
			// there is no expand control.
			holder.bm_txt.setText("总值班人员");
			holder.bm.setText(entity.getRyxm());
			holder.zbry_txt.setText("联系电话");
			holder.zbry.setText(entity.getLxdh());
			holder.zbsd_lin.setVisibility(View.VISIBLE);
			holder.zbsd.setText(entity.getZbsd());
			holder.zbld_lin.setVisibility(View.VISIBLE);
			holder.zbld.setText(entity.getLdxm());
			holder.zblddh_lin.setVisibility(View.VISIBLE);
			holder.zblddh.setText(entity.getLddh());

		} else if ("2".equals(type)) {
			// Type "2" shows the cph line, the person's name and phone, and the period, also
			// without an expand control.
			holder.cph_lin.setVisibility(View.VISIBLE);
			holder.cph.setText(entity.getCph());
			holder.bm_txt.setText("值班人员");
			holder.bm.setText(entity.getRyxm());
			holder.zbry_txt.setText("联系电话");
			holder.zbry.setText(entity.getLxdh());
			holder.zbsd_lin.setVisibility(View.VISIBLE);
			holder.zbsd.setText(entity.getZbsd());

		} else if ("3".equals(type)) {
			// Type "3" repeats type "0" exactly, including the sfxs-driven expand toggle.
			holder.show_hide_lin.setVisibility(View.VISIBLE);
			holder.bm_txt.setText("部门");
			holder.zbry_txt.setText("值班人员");
			holder.bm.setText(entity.getBmmc());
			holder.zbry.setText(entity.getRyxm());
			holder.lxdh.setText(entity.getLxdh());
			holder.zbbz.setText(entity.getZbzz());
			holder.cph.setText(entity.getCph());
			holder.zbsd.setText(entity.getZbsd());
			holder.zbqybz.setText(entity.getZbsd_qy_bz());
			if (entity.getSfxs()) {
				holder.lxdh_lin.setVisibility(View.VISIBLE);
				holder.zbbz_lin.setVisibility(View.VISIBLE);
				holder.zbsd_lin.setVisibility(View.VISIBLE);
				holder.zbqybz_lin.setVisibility(View.VISIBLE);
				holder.show_hide.setText("收起");
			} else {
				holder.lxdh_lin.setVisibility(View.GONE);
				holder.zbbz_lin.setVisibility(View.GONE);
				holder.zbsd_lin.setVisibility(View.GONE);
				holder.zbqybz_lin.setVisibility(View.GONE);
				holder.show_hide.setText("展开");
			}
			final String txt = holder.show_hide.getText().toString();
			holder.show_hide_lin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("展开".equals(txt)) {
						entity.setSfxs(true);
					} else {
						entity.setSfxs(false);
					}
					setListItems(listItems);
					notifyDataSetChanged();

				}

			});
		}

		return convertView;
	}

	/**
	 * Looks up all child views once when a row is inflated; getView then reuses it through the
	 * view tag.
	 */
	class ViewHolder {

		public TextView rq;
		public TextView xq;
		public TextView cph;
		public TextView xh;
		public TextView bm;
		public TextView zbry;
		public TextView lxdh;
		public TextView zbbz;
		private TextView zbsd;
		private TextView zbqybz;
		public TextView bm_txt;
		public TextView zbry_txt;
		private TextView show_hide;
		public LinearLayout lxdh_lin;
		public LinearLayout zbbz_lin;
		public LinearLayout zbsd_lin;
		private LinearLayout zbqybz_lin;
		public LinearLayout cph_lin;
		public LinearLayout show_hide_lin;
		private TextView zblddh;
		private LinearLayout zblddh_lin;
		private TextView zbld;
		private LinearLayout zbld_lin;

		ViewHolder(View v) {
			rq = (TextView) v.findViewById(R.id.rq);
			xq = (TextView) v.findViewById(R.id.xq);
			cph = (TextView) v.findViewById(R.id.cph);
			xh = (TextView) v.findViewById(R.id.xh);
			bm = (TextView) v.findViewById(R.id.bm);
			zbry = (TextView) v.findViewById(R.id.zbry);
			lxdh = (TextView) v.findViewById(R.id.lxdh);
			zbbz = (TextView) v.findViewById(R.id.zbbz);
			zbsd = (TextView) v.findViewById(R.id.zbsd);
			zbqybz = (TextView) v.findViewById(R.id.zbqybz);
			bm_txt = (TextView) v.findViewById(R.id.bm_txt);
			zbry_txt = (TextView) v.findViewById(R.id.zbry_txt);
			show_hide = (TextView) v.findViewById(R.id.show_hide);
			lxdh_lin = (LinearLayout) v.findViewById(R.id.lxdh_lin);
			zbbz_lin = (LinearLayout) v.findViewById(R.id.zbbz_lin);
			zbsd_lin = (LinearLayout) v.findViewById(R.id.zbsd_lin);
			zbqybz_lin = (LinearLayout) v.findViewById(R.id.zbqybz_lin);
			cph_lin = (LinearLayout) v.findViewById(R.id.cph_lin);
			show_hide_lin = (LinearLayout) v.findViewById(R.id.show_hide_lin);
			zbld = (TextView) v.findViewById(R.id.zbld);
			zbld_lin = (LinearLayout) v.findViewById(R.id.zbld_lin);
			zblddh = (TextView) v.findViewById(R.id.zblddh);
			zblddh_lin = (LinearLayout) v.findViewById(R.id.zblddh_lin);
		}

	}

}
