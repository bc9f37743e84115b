/*
 * Offers one generic helper that converts the data array of a response into a list of any given
 * class.
 */
package com.dk.mp.apps.weekschedule.http;

import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 列表解析
 */
public class HttpUtilList {

    /**
     * 读取 data 数组中的对象，出错时返回已读到的部分
     */
    public static <T> List<T> getXqList(ResponseInfo<String> responseInfo, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        try {
            JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
            if (json != null) {
                JSONArray array = json.getJSONArray("data");
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    // Each element is turned back into text and mapped by Gson onto cls. For
                    // example, if element 2 of 5 fails, elements 0 and 1 are returned. A null JSON
                    // or a missing data array gives an empty list.
                    list.add(gson.fromJson(array.getJSONObject(i).toString(), cls));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
