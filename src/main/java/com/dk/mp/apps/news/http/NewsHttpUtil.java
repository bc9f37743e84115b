/*
 * Turns a news-list response into a PageMsg: each entry of data.list becomes a News, and
 * data.totalPages is copied into the result. If the JSON object is null or any parse step throws,
 * it returns the PageMsg as created, with neither the list nor the page count set by this method.
 */
package com.dk.mp.apps.news.http;

import com.dk.mp.apps.news.entity.News;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsHttpUtil {
	
	/**
	 * 
	 * 返回新闻列表
	 */
	public static PageMsg getNewsList(ResponseInfo<String> data){
		PageMsg pMsg = new PageMsg();
		try {
			JSONObject s = HttpClientUtil.getJSONObject(data);
			if(s!=null){
				List<News> list = new ArrayList<News>();
				JSONArray array = s.getJSONObject("data").getJSONArray("list");
				Logger.info(s.toString());
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					News o = new News();
					o.setId(object.getString("id"));
					o.setName(object.getString("name"));
					o.setPublishTime(object.getString("publishTime"));
					o.setIcon(object.getString("image"));
					// The entry's url is stored as the news content, and its image as the icon.
					o.setContent(object.getString("url"));
					list.add(o);
				}
				// The list is attached only after every entry has parsed, so one entry missing a
				// key leaves no partial list in the result.
				pMsg.setList(list);
				pMsg.setTotalPages(s.getJSONObject("data").getLong("totalPages"));
				return pMsg;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pMsg;
	}

}
