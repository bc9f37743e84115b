/*
 * Renders the tab strip. Each cell shows a SalaryNew name in blue with its underline view s_line
 * visible when its id equals selectid, and otherwise in dark grey with the line hidden. The owner
 * sets selectid and width, then calls notifyDataSetChanged to redraw. Cells are recycled through a
 * holder that caches their views once, when the cell is inflated.
 */
package com.dk.mp.apps.querysalary;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.querysalary.entity.SalaryNew;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.framework.R;

import java.util.List;

public class TabAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<SalaryNew> mData;
    /**
     * Compared with each entry's id through selectid.equals, so it must not be set to null.
     */
    private String selectid = "";
    /**
     * Tab width in pixels, where 0 leaves each title at its layout width.
     */
    private int width = 0;

    public TabAdapter(List<SalaryNew> data, Context context){
        mData = data;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }
    public void setmData(List<SalaryNew> mData) {
        this.mData = mData;
    }
    public void setSelectid(String selectid) {
        this.selectid = selectid;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            holder = new MyViewHolder();
            mInflater = LayoutInflater.from(mContext);
            convertView = mInflater.inflate(R.layout.app_salary_tab, parent, false);
            holder.s_line = convertView.findViewById(R.id.s_line);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.item_lin = (LinearLayout) convertView.findViewById(R.id.item_lin);
            holder.t_lin = (LinearLayout) convertView.findViewById(R.id.t_lin);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        SalaryNew menu = mData.get(position);
        holder.title.setText(menu.getName());
        // With width 0 the layout params are left alone, so a recycled cell keeps any width set on
        // it earlier.
        if(width>0){//传入的值为 0 使用滑动模式
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.title.getLayoutParams();
            // If dip2px returns 60 for 20, a width of 360 gives a 300 px title.
            lp.width =width- DeviceUtil.dip2px(mContext,20);
            holder.title.setLayoutParams(lp);
        }

        if (selectid.equals(menu.getId())) {
            holder.title.setTextColor(Color.rgb(0, 160, 233));
            holder.s_line.setVisibility(View.VISIBLE);
        } else {
            holder.title.setTextColor(Color.rgb(47, 48, 51));
            holder.s_line.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class MyViewHolder {
        private LinearLayout item_lin,t_lin;
        private TextView title;
        private View s_line;
    }
}
