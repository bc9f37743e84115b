/*
 * Parses server responses for the week schedule into entities. Each method reads the JSON object
 * through HttpClientUtil.getJSONObject, takes its "data" member and converts it. Any exception is
 * printed and swallowed, so callers get a fallback value instead of an exception: an empty list,
 * null, or false.
 */
package com.dk.mp.apps.weekschedule.http;

import com.dk.mp.apps.weekschedule.entity.WeekScheduleDetailsEntity;
import com.dk.mp.apps.weekschedule.entity.WeekScheduleEntity;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 周日程
 *
 */

public class WeekScheduleHttpUtils {

    /**
     * 获取周日程列表
     *
     * @param responseInfo 处理结果
     * @return 列表
     */
    public static List<WeekScheduleEntity> getWeekScheduleList(ResponseInfo<String> responseInfo) {
        // Returned as is when the response has no JSON object or parsing fails, so a failed parse
        // gives an empty list rather than null.
        List<WeekScheduleEntity> list = new ArrayList<WeekScheduleEntity>();
        Gson gson = new Gson();
        try {
            JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
            if (json != null) {
                JSONArray jsonArray = json.getJSONArray("data");
                list = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<WeekScheduleEntity>>() {
                }.getType());
                // The first item always starts a date group, so it gets the top margin.
                if (list.size() > 0) {
                    list.get(0).setMargintop(true);
                }
                // Compares each pair of neighbours by rq. For dates A, A, B, the third item gets
                // margintop and the second keeps false. A null rq on any item except the last
                // throws; the catch then returns the list marked only up to that point.
                for (int i = 0; i < list.size() - 1; i++) {
                    if (i + 1 <= list.size()) {
                        if (!list.get(i).getRq().equals(list.get(i + 1).getRq())) {
                            list.get(i + 1).setMargintop(true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取周日程详细信息
     *
     * @param responseInfo 处理结果
     * @return 对象
     */
    public static WeekScheduleDetailsEntity getWeekScheduleDetails(ResponseInfo<String> responseInfo) {
        // Stays null when the response has no JSON object, or when the data member is missing or
        // unreadable.
        WeekScheduleDetailsEntity entity = null;
        try {
            JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
            if (json != null) {
                JSONObject jsonObject = json.getJSONObject("data");
                Logger.info(json.toString());
                Gson gson = new Gson();
                entity = gson.fromJson(jsonObject.toString(), WeekScheduleDetailsEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 读取返回的布尔结果
     *
     * @param responseInfo 处理结果
     * @return data 字段的值，失败时为 false
     */
    public static boolean getWeekScheduleFb(ResponseInfo<String> responseInfo) {
        // Defaults to false, so a missing, non-boolean or unreadable data member reads as false.
        boolean flag = false;
        try {
            JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
            if (json != null) {
                flag = json.getBoolean("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
}
