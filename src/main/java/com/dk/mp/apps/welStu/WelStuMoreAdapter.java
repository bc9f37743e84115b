/*
 * Binds a list of LinkMore records to Android list rows, each showing the record's name and a
 * two-line status badge whose text and background colour depend on the status code. Rows are
 * recycled: a row is inflated only when no convertView is passed in, and its child views are
 * cached in a holder kept as the view's tag.
 */
package com.dk.mp.apps.welStu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.welStu.entity.LinkMore;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.framework.R;

import java.util.List;

public class WelStuMoreAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference as given; getCount and getView read it directly, so a null list throws on
     * first use.
     */
    private List<LinkMore> list; // 流程的数据

    public WelStuMoreAdapter(Context context, List<LinkMore> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        MyView mv = null;
        if (convertView == null) {
            mv = new MyView();
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.app_welstu_main_more_item,
                    null);
            mv.title_process = (TextView) convertView
                    .findViewById(R.id.title_process);
            mv.txt_process = (TextView) convertView
                    .findViewById(R.id.txt_process);
            mv.lin_process = (LinearLayout) convertView
                    .findViewById(R.id.lin_process);
        } else {
            // A recycled row already carries the holder stored at the end of an earlier call, so
            // the view lookups are not repeated.
            mv = (MyView) convertView.getTag();
        }
        LinkMore process = list.get(position);
        // A null or empty name is shown as blank text instead of the raw value.
        mv.title_process
                .setText(StringUtils.isNotEmpty(process.getName()) ? process
                        .getName() : "");
        // Status "0" shows as passed and "1" as not passed; any other value, null included, falls
        // through to the can-be-handled badge.
        if ("0".equals(process.getStatus())) {
            mv.txt_process.setText("已\n通过");
            mv.lin_process.setBackgroundColor(context.getResources().getColor(
                    R.color.wel_do));
        } else if ("1".equals(process.getStatus())) {
            mv.lin_process.setBackgroundColor(context.getResources().getColor(
                    R.color.wel_not));
            mv.txt_process.setText("未\n通过");
        } else {
            mv.lin_process.setBackgroundColor(context.getResources().getColor(
                    R.color.wel_cando));
            mv.txt_process.setText("可\n办理");
        }
        // Tagging after binding covers new rows; a recycled row just gets its own holder back.
        convertView.setTag(mv);
        return convertView;
    }

    private static class MyView {
        private TextView txt_process; // 绿色状态
        private TextView title_process; // 标题
        private LinearLayout lin_process; // 头部的颜色

    }

}
