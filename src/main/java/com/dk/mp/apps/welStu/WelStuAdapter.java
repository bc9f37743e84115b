/*
 * Turns each Link of a shared list into a row that shows its name, tip and address behind fixed
 * labels, plus a status block chosen by the status code. Rows are recycled through a MyView holder
 * kept in the view tag, so every part of a row is reset on each bind. Steps with sub-items show
 * the haveSub image and open WelStuMoreActivity, passing the step's name, link id and depart tip
 * as the title, id and remind extras.
 */
package com.dk.mp.apps.welStu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.welStu.entity.Link;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.framework.R;

import java.util.List;

public class WelStuAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so changes the activity makes to this list appear at the next
     * redraw.
     */
    private List<Link> list;
    private Context context;

    public WelStuAdapter(Context context, List<Link> list) {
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

        MyView mv;
        if (convertView == null) {
            mv = new MyView();
            // The inflater is created only for new rows, the only place it is used.
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.app_welstu_main_item, null);
            mv.name = (TextView) convertView.findViewById(R.id.name);
            mv.tip = (TextView) convertView.findViewById(R.id.tip);
            mv.address = (TextView) convertView.findViewById(R.id.address);
            mv.img_process = (ImageView) convertView.findViewById(R.id.img_process);
            mv.txt_process = (TextView) convertView.findViewById(R.id.txt_process);
            mv.lin_process = (LinearLayout) convertView.findViewById(R.id.lin_process);
            mv.layout_process = (LinearLayout) convertView.findViewById(R.id.layout_process);
            mv.haveSub = (ImageView) convertView.findViewById(R.id.haveSub);
        } else {
            // Recycled rows carry the holder stored by the setTag call at the end of this method,
            // so findViewById is skipped for them.
            mv = (MyView) convertView.getTag();
        }
        final Link link = list.get(position);

        // An empty or null value still shows its label; for example, a Link with no tip displays
        // "环节说明：" alone.
        mv.name.setText(StringUtils.isNotEmpty(link.getName()) ? "环节名称：" + link.getName() : "环节名称：");
        mv.tip.setText(StringUtils.isNotEmpty(link.getTip()) ? "环节说明：" + link.getTip() : "环节说明：");
        mv.address.setText(StringUtils.isNotEmpty(link.getAddress()) ? "办理地点：" + link.getAddress() : "办理地点：");
        // The listener captures this position's link, so each row opens the sub-steps of its own
        // item.
        if (link.getHaveSub()) {
            mv.haveSub.setVisibility(View.VISIBLE);
            mv.layout_process.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WelStuMoreActivity.class);
                    // These keys must match what WelStuMoreActivity reads: title, id and remind.
                    intent.putExtra("title", link.getName());
                    intent.putExtra("id", link.getLinkId());
                    intent.putExtra("remind", link.getTipDepart());
                    context.startActivity(intent);
                }
            });
        } else {
            mv.haveSub.setVisibility(View.GONE);
            // a recycled row may still carry the listener of a previous item
            mv.layout_process.setOnClickListener(null);
        }
        // Status "0" shows 已通过 and "1" shows 未通过. Any other value, including null, shows 可办理. Each
        // branch sets the colour, icon and text together, so a recycled row never mixes two
        // states.
        if ("0".equals(link.getStatus())) {
            mv.lin_process.setBackgroundColor(context.getResources().getColor(R.color.wel_do));
            mv.img_process.setImageResource(R.drawable.wel_do);
            mv.txt_process.setText("已\n通过");
        } else if ("1".equals(link.getStatus())) {
            mv.lin_process.setBackgroundColor(context.getResources().getColor(R.color.wel_not));
            mv.img_process.setImageResource(R.drawable.wel_not);
            mv.txt_process.setText("未\n通过");
        } else {
            mv.lin_process.setBackgroundColor(context.getResources().getColor(R.color.wel_cando));
            mv.img_process.setImageResource(R.drawable.wel_cando);
            mv.txt_process.setText("可\n办理");
        }
        // The holder is stored on every bind, so it is in place when this row is recycled.
        convertView.setTag(mv);
        return convertView;
    }


    /**
     * Caches a row's child views so their id lookups run once per inflated row.
     */
    private static class MyView {
        private TextView name, tip, address, txt_process;
        private ImageView img_process, haveSub;
        private LinearLayout lin_process, layout_process;
    }
}
