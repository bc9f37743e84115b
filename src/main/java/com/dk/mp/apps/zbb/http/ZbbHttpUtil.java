/*
 * Turns the JSON reply of the duty-roster list request into a PageMsg holding Zbb items and the
 * total page count. The reply is read as an object whose "data" holds a "list" array of objects
 * with "id", "title" and "publishTime", plus a "totalPages" number.
 */
package com.dk.mp.apps.zbb.http;

import com.dk.mp.apps.zbb.entity.Zbb;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求类
 */
public class ZbbHttpUtil {

    public static PageMsg getNewsList(ResponseInfo<String> responseInfo) {
        PageMsg pMsg = new PageMsg();
        List<Zbb> list = new ArrayList<Zbb>();
        // The list is attached before parsing, so the caller gets a non-null list. It is empty if
        // the reply is null, and it holds the items parsed so far if an exception stops the loop.
        pMsg.setList(list);
        try {
            JSONObject s = HttpClientUtil.getJSONObject(responseInfo);
            if (s != null) {
                JSONObject data = s.getJSONObject("data");
                JSONArray array = data.getJSONArray("list");
                Logger.info(s.toString());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Zbb o = new Zbb();
                    o.setId(object.getString("id"));
                    o.setTitle(object.getString("title"));
                    o.setPublishTime(object.getString("publishTime"));
                    list.add(o);
                }
                // totalPages is set only after every item has parsed; after a parse error it keeps
                // whatever a new PageMsg starts with.
                pMsg.setTotalPages(s.getJSONObject("data").getLong("totalPages"));
                return pMsg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pMsg;
    }
}
