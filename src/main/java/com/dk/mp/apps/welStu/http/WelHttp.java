/*
 * Turns server responses into entity objects with Gson, after HttpClientUtil extracts the JSON
 * object. getUserInfo reads data.info as a UserInfo and attaches the data.process array as its
 * Link list; getLinkMore reads the data array as LinkMore records.
 */
package com.dk.mp.apps.welStu.http;

import com.dk.mp.apps.welStu.entity.Link;
import com.dk.mp.apps.welStu.entity.LinkMore;
import com.dk.mp.apps.welStu.entity.UserInfo;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WelHttp {

    /**
     * 获得用户信息和流程的数据
     *
     * @param responseInfo
     * @return
     */
    public static UserInfo getUserInfo(ResponseInfo<String> responseInfo) {
        // Returned as is, empty, when no JSON object comes back or parsing fails early; a failure
        // after info is parsed returns a UserInfo without its list.
        UserInfo uInfo = new UserInfo();
        JSONObject jo = null;
        Gson gson = new Gson();
        List<Link> list = null;
        try {
            JSONObject s = HttpClientUtil.getJSONObject(responseInfo);
            if (s != null) {
                jo = s.getJSONObject("data");
                uInfo = gson.fromJson(jo.getString("info"), UserInfo.class);
                // The anonymous TypeToken keeps the generic element type, so Gson builds Link
                // objects rather than maps.
                list = gson.fromJson(jo.getJSONArray("process").toString(),
                        new TypeToken<ArrayList<Link>>() {
                        }.getType());
                uInfo.setList(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uInfo;
    }

    /**
     * 获得所有链接
     *
     * @param responseInfo
     * @return
     */
    public static List<LinkMore> getLinkMore(ResponseInfo<String> responseInfo) {
        Gson gson = new Gson();
        // Stays null when no JSON object comes back or parsing throws, so callers must check for
        // null.
        List<LinkMore> lmores = null;
        try {
            JSONObject s = HttpClientUtil.getJSONObject(responseInfo);
            if (s != null) {
                lmores = gson.fromJson(s.getJSONArray("data").toString(),
                        new TypeToken<ArrayList<LinkMore>>() {
                        }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lmores;
    }

}
