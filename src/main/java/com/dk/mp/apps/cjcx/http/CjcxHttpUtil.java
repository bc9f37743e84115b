/*
 * Turns a reply into Cjcx terms by reading the "data" array and taking "id" and "name" from each
 * element.
 */
package com.dk.mp.apps.cjcx.http;

import com.dk.mp.apps.cjcx.entity.Cjcx;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析成绩查询的返回
 */
public class CjcxHttpUtil {
	/** 学期列表，返回有误时为空列表 */
	public static List<Cjcx> getCjcxList(ResponseInfo<String> responseInfo) {
		List<Cjcx> list = new ArrayList<Cjcx>();
		JSONObject object = HttpClientUtil.getJSONObject(responseInfo);
		// An unreadable reply or a missing array yields an empty list; missing fields become empty
		// strings.
		JSONArray ja = object == null ? null : object.optJSONArray("data");
		for (int i = 0; ja != null && i < ja.length(); i++) {
			JSONObject jo = ja.optJSONObject(i);
			list.add(new Cjcx(jo.optString("id"), jo.optString("name")));
		}
		return list;
	}
}
