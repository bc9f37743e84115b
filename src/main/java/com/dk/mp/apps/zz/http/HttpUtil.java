/*
 * Parses a paged list response into a PageMsg of ZzEntity items, filling the list and the total
 * page count from the data object.
 */
package com.dk.mp.apps.zz.http;

import com.dk.mp.apps.zz.entity.ZzEntity;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

import org.json.JSONObject;

public class HttpUtil {

	/**
	 * 解析 {"data": {"list": [...], "totalPages": n}}；出错时返回空列表
	 */
	public static PageMsg<ZzEntity> getSwList(ResponseInfo<String> responseInfo) {
		PageMsg<ZzEntity> page = new PageMsg<ZzEntity>();
		try {
			JSONObject data = HttpClientUtil.getJSONObject(responseInfo).getJSONObject("data");
			List<ZzEntity> list = new Gson().fromJson(data.getJSONArray("list").toString(),
					new TypeToken<List<ZzEntity>>() {
					}.getType());
			page.setList(list);
			// Runs after setList, so if list parses but totalPages is missing, the page keeps the
			// list and the count stays as a new PageMsg sets it. If getJSONObject returns null,
			// the first line fails and the page is returned untouched.
			page.setTotalPages(data.getLong("totalPages"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return page;
	}
}
