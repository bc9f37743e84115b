/*
 * Shows each LinkMore record as a row with its name and a coloured two-line status badge. Status
 * "0" shows "已/通过" on wel_do, "1" shows "未/通过" on wel_not, and any other value, null included,
 * shows "可/办理" on wel_cando. Rows are recycled through a MyView holder kept in each row's tag.
 */
package com.dk.mp.apps.levStu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.levStu.entity.LinkMore;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.framework.R;

import java.util.List;

public class LevStuMoreAdapter extends BaseAdapter {
    private Context context;
    private List<LinkMore> list;
    private LayoutInflater inflater;
    /**
     * The list is kept by reference and never copied, so getCount and getItem read it directly and
     * it must not be null.
     */
    public LevStuMoreAdapter(Context context, List<LinkMore> list) {
    	this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, android.view.View convertView, ViewGroup parent) {
        MyView mv = null;
        if (convertView == null) {
            mv = new MyView();
            inflater=LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.app_levstu_main_more_item, null);
            mv.title_process=(TextView) convertView.findViewById(R.id.title_process);
            mv.txt_process=(TextView) convertView.findViewById(R.id.txt_process);
            mv.lin_process=(LinearLayout) convertView.findViewById(R.id.lin_process);
        } else {
            mv = (MyView) convertView.getTag();
        }
        LinkMore link = list.get(position);
        // A name that StringUtils.isNotEmpty rejects is shown as an empty title.
        mv.title_process.setText(StringUtils.isNotEmpty(link.getName())?link.getName():"");
        // The constant is compared against the status, so a null status falls to the final branch.
        if("0".equals(link.getStatus())){
        	mv.txt_process.setText("已\n通过");
        	mv.lin_process.setBackgroundColor(context.getResources().getColor(R.color.wel_do));
        }else if("1".equals(link.getStatus())){
        	mv.lin_process.setBackgroundColor(context.getResources().getColor(R.color.wel_not));
        	mv.txt_process.setText("未\n通过");
        }else{
        	mv.lin_process.setBackgroundColor(context.getResources().getColor(R.color.wel_cando));
        	mv.txt_process.setText("可\n办理");
        }

        convertView.setTag(mv);
        return convertView;
    }

    /**
     * Caches the three child views of one row so recycled rows skip findViewById.
     */
    private static class MyView {
        private TextView title_process,txt_process;
        private LinearLayout lin_process;
    }
}
