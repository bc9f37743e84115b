/*
 * Turns a message-list response into a PageMsg of Message by taking the data object, serialising
 * it again and letting Gson map it.
 */
package com.dk.mp.main.message.http;

import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.main.message.entity.Message;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONObject;

/**
 * 解析消息接口的返回：{"code":200,"data":{"list":[...],"currentPage":1,"totalPages":2}}
 */
public class HttpUtil {
    /** 消息分页列表，出错时为空列表 */
    public static PageMsg<Message> getMessesesList(ResponseInfo<String> responseInfo) {
        try {
            JSONObject obj = new JSONObject(responseInfo.result);
            return new Gson().fromJson(obj.getJSONObject("data").toString(), new TypeToken<PageMsg<Message>>() {}.getType());
        } catch (Exception e) {
            // Any failure, from malformed JSON to a missing data key, yields a new PageMsg instead
            // of an exception.
            return new PageMsg<Message>();
        }
    }
}
