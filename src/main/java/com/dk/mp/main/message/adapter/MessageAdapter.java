/*
 * Binds Message items to app_bulletin_item rows, using the list object it is given directly and
 * not a copy. Each row shows the time, title and content, with the text after the first full-width
 * colon drawn dark grey, and a type label coloured by module while unread and grey once read.
 * Tapping a row's getInfo area posts a read mark to "xpush/read" and parses the message's param
 * string into a map. It then opens OADetailActivity with a Doc typed by module plus that map,
 * marks the item read locally and redraws the list.
 */
package com.dk.mp.main.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.oa.activity.OADetailActivity;
import com.dk.mp.apps.oa.entity.Doc;
import com.dk.mp.apps.oa.entity.SeriMap;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.framework.R;
import com.dk.mp.main.message.entity.Message;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseAdapter {
    /**
     * The empty default is replaced in the constructor by the caller's list, so changes the caller
     * makes show up after notifyDataSetChanged.
     */
    private List<Message> list = new ArrayList<>();
    private LayoutInflater lif;
    private Context context;
    private Gson gson = new Gson();

    public MessageAdapter(Context context, List<Message> list) {
        this.context = context;
        this.list = list;
    }

    public List<Message> getList() {
        return list;
    }

    /**
     * Only swaps the reference, so the caller must call notifyDataSetChanged afterwards.
     */
    public void setList(List<Message> list) {
        this.list = list;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Every row reports id 0, and no row is told apart by id.
     */
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyView mv;
        // Views are looked up once per inflated row and kept in its tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            mv = new MyView();
            lif = LayoutInflater.from(context);
            convertView = lif.inflate(R.layout.app_bulletin_item, null);

            mv.time = (TextView) convertView.findViewById(R.id.time);
            mv.title = (TextView) convertView.findViewById(R.id.title);

            mv.content = (TextView) convertView.findViewById(R.id.content);

            mv.type = (TextView) convertView.findViewById(R.id.type);
            mv.getInfo = (LinearLayout) convertView.findViewById(R.id.getInfo);
            convertView.setTag(mv);
        } else {
            mv = (MyView) convertView.getTag();
        }

        final Message message = list.get(position);

        mv.time.setText(message.getTime());

        String title = "标题：" + message.getTitle();
        SpannableString sp1 = new SpannableString(title);
        // The span covers everything after the colon. "标题：会议" has its colon at index 2, so the
        // span runs from 3 to 5.
        sp1.setSpan(new ForegroundColorSpan(Color.rgb(33, 33, 33)),
                title.indexOf("：") + 1, title.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mv.title.setText(sp1);

        // Newlines are removed so the content shows as one run of text, and the span is set the
        // same way as for the title.
        String content = "内容：" + message.getContent().replace("\n","");
        SpannableString sp = new SpannableString(content);
        sp.setSpan(new ForegroundColorSpan(Color.rgb(33, 33, 33)),
                content.indexOf("：") + 1, content.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mv.content.setText(sp);

        mv.type.setText(message.getMoudel());
        // "0" marks an unread item, which gets its module colour; any other value gets grey, and a
        // click sets "1".
        if (message.getRead().equals("0")){
            setViewBgColor(mv.type,message.getMoudel());
        }else{
            mv.type.setBackgroundColor(Color.rgb(201,201,201));
        }

        // A new listener is set on every bind so the captured message and position match the row's
        // current item even after recycling.
        mv.getInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //已查看
                doPostSave(message.getId());
                Intent intent = new Intent(context,OADetailActivity.class);
                String par = message.getParam();
                // param is expected as "{k1=v1,k2=v2}". The outer braces are stripped, pairs split
                // on commas, then keys and values on "=". E.g. "{id=5,t=a}" gives id→5 and t→a.
                // A pair without a value, or an empty param, adds nothing.
                if (par.startsWith("{")){
                    par = par.substring(1,par.length()-1);
                }
                String[] param = par.split(",");
                Map<String, String> m = new HashMap<>();
                for (String p:param) {
                    // Only the first two parts are kept, so "a=b=c" maps a to b.
                    String[] kv = p.split("=");
                    if (kv.length > 1) {
                        m.put(kv[0],kv[1]);
                    }
                }
                // Doc carries only the module type. The parsed pairs travel separately as a
                // Serializable SeriMap under "map".
                Doc doc = new Doc();
                doc.setType(message.getMoudel());
                SeriMap map = new SeriMap();
                map.setMap(m);
                Bundle bundle = new Bundle();
                bundle.putParcelable("doc",doc);
                bundle.putSerializable("map",map);
                intent.putExtras(bundle);

                // Marked read locally without waiting for doPostSave, so the next draw shows the
                // grey label even if that request fails.
                list.get(position).setRead("1");
                notifyDataSetChanged();
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    private class MyView {
        private TextView content;
        private TextView time;
        private TextView title;//标题
        private TextView type;//类型
        private LinearLayout getInfo;//btn view

    }

    /**
     * Both callbacks are empty, so the result of the read mark is not checked and nothing in the
     * list changes from it.
     */
    private void doPostSave(final String msgId){
        Map<String, String> map = new HashMap<>();
        map.put("msgId", msgId);
        HttpClientUtil.post("xpush/read", map, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Matches the module name exactly against ten labels. Any other name, including null, gets the
     * default blue.
     */
    private void setViewBgColor(View v,String par){
        if("通知公告".equals(par)){
            v.setBackgroundColor(Color.rgb(0xff, 0x7e, 0x3d));
        }else if("发文管理".equals(par)){
            v.setBackgroundColor(Color.rgb(0xff, 0x41, 0x41));
        }else if("收文管理".equals(par)){
            v.setBackgroundColor(Color.rgb(0xf3, 0xc6, 0x30));
        }else if("用印管理".equals(par)){
            v.setBackgroundColor(Color.rgb(0x13, 0xb5, 0xb1));
        }else if("用车申请".equals(par)){
            v.setBackgroundColor(Color.rgb(0xaa, 0x89, 0xbd));
        }else if("一周工作安排".equals(par)){
            v.setBackgroundColor(Color.rgb(0x00, 0xb7, 0xee));
        }else if("请示报告".equals(par)){
            v.setBackgroundColor(Color.rgb(0x15,0xc7,0xc3));
        }else if("发文传阅".equals(par)){
            v.setBackgroundColor(Color.rgb(0xEC,0x69,0x41));
        }else if("收文传阅".equals(par)){
            v.setBackgroundColor(Color.rgb(0xF3,0x98,0x00));
        }else if("请示报告传阅".equals(par)){
            v.setBackgroundColor(Color.rgb(0x32,0xb1,0x6c));
        }else{
            v.setBackgroundColor(Color.rgb(0x21,0x96,0xf3));
        }
    }

}
