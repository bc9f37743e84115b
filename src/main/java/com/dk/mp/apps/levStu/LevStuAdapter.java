/*
 * Renders each leave-school step from a Link list as a row. A row shows its name, description and
 * place behind fixed labels, a coloured status block and an optional remark, and, for steps with
 * sub-steps, an arrow and a click-through. The adapter reads the caller's list directly, so
 * changes the caller makes to that list appear once the list view redraws. getView follows the
 * view-holder pattern: a new row is inflated and its child views cached in a MyView tag, while a
 * recycled row reuses that tag. For that reason every visibility, text and listener that one item
 * can set is set or reset on each call.
 */
package com.dk.mp.apps.levStu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.levStu.entity.Link;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.framework.R;

import java.util.List;

/**
 * 离校办理列表item适配器
 *
 * @文件名 LevStuAdapter.java
 */
public class LevStuAdapter extends BaseAdapter {
    /**
     * Reassigned from the context each time getView inflates a new row.
     */
    private LayoutInflater inflater;
    private Context context;
    private List<Link> list;

    public LevStuAdapter(Context context, List<Link> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Caches one row's child views so a recycled row skips the findViewById lookups; it is stored
     * as the row's tag.
     */
    private static class MyView {
        private TextView name;
        private TextView tip;
        private TextView address;
        private LinearLayout lin_process;
        private TextView remake;
        private ImageView img_process;
        private TextView txt_process;
        private ImageView haveSub;
        private LinearLayout layout_process;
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
        // The position doubles as the id, so ids match items only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyView mv;
        if (convertView == null) {
            mv = new MyView();
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(
                    R.layout.app_levstu_main_item, null);
            mv.name = (TextView) convertView
                    .findViewById(R.id.name);
            mv.tip = (TextView) convertView
                    .findViewById(R.id.tip);
            mv.address = (TextView) convertView
                    .findViewById(R.id.address);
            mv.img_process = (ImageView) convertView
                    .findViewById(R.id.img_process);
            mv.txt_process = (TextView) convertView
                    .findViewById(R.id.txt_process);
            mv.lin_process = (LinearLayout) convertView
                    .findViewById(R.id.lin_process);
            mv.layout_process = (LinearLayout) convertView
                    .findViewById(R.id.layout_process);
            mv.haveSub = (ImageView) convertView
                    .findViewById(R.id.haveSub);

            mv.remake = (TextView) convertView
                    .findViewById(R.id.remake);
            convertView.setTag(mv);
        } else {
            mv = (LevStuAdapter.MyView) convertView.getTag();
        }
        final Link link = list.get(position);

        // An empty value still shows its label with nothing after it. For example, name "Library"
        // gives "环节名称：Library", and "" gives just "环节名称：". The same applies to the description and
        // the place.
        mv.name.setText(StringUtils.isNotEmpty(link.getName()) ? "环节名称："
                + link.getName() : "环节名称：");
        mv.tip.setText(StringUtils.isNotEmpty(link.getTipDepart()) ? "环节说明："
                + link.getTipDepart() : "环节说明：");
        mv.address.setText(StringUtils.isNotEmpty(link.getAddress()) ? "办理地点："
                + link.getAddress()
                : "办理地点：");

        // Only steps with sub-steps get a click handler. It opens LevStuMoreActivity with the step
        // name as "title", the link id as "id" and the department tip as "remind", the three
        // extras that activity reads in onCreate.
        if (link.getHaveSub()) {
            mv.haveSub.setVisibility(View.VISIBLE);
            mv.layout_process.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,
                            LevStuMoreActivity.class);
                    intent.putExtra("title", link.getName());
                    intent.putExtra("id", link.getLinkId());
                    intent.putExtra("remind", link.getTipDepart());
                    context.startActivity(intent);
                }
            });
        } else {
            mv.haveSub.setVisibility(View.GONE);
            // a recycled view may still carry the listener of another item
            mv.layout_process.setOnClickListener(null);
        }

        // Status codes are compared as strings. "0" picks the passed colour, icon and text, and
        // "1" picks the not-passed ones. Any other value, null included, falls to the can-handle
        // style.
        if ("0".equals(link.getStatus())) {
            mv.lin_process.setBackgroundColor(context.getResources().getColor(
                    R.color.wel_do));
            mv.img_process.setImageResource(R.drawable.wel_do);
            mv.txt_process.setText("已\n通过");
        } else if ("1".equals(link.getStatus())) {
            mv.lin_process.setBackgroundColor(context.getResources().getColor(
                    R.color.wel_not));
            mv.img_process.setImageResource(R.drawable.wel_not);
            mv.txt_process.setText("未\n通过");
        } else {
            mv.lin_process.setBackgroundColor(context.getResources().getColor(
                    R.color.wel_cando));
            mv.img_process.setImageResource(R.drawable.wel_cando);
            mv.txt_process.setText("可\n办理");
        }

        // The remark line is hidden when there is no tip, and it is shown again when a recycled
        // row gets an item that has one.
        if (StringUtils.isNotEmpty(link.getTip())) {
            mv.remake.setVisibility(View.VISIBLE);
            mv.remake.setText("备注：" + link.getTip());
        } else {
            mv.remake.setVisibility(View.GONE);
        }

        return convertView;
    }

}
