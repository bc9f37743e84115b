/*
 * Turns JSON responses from the notice service into Notice objects. getNoticeList builds one page
 * of notices from data.list plus the paging numbers in data, and getDetail builds a single notice
 * from the top level of the response. Both go through getNoticeByJSONObject, whose type argument
 * decides whether attachments are read: 1 for list rows, 2 for the detail.
 */
package com.dk.mp.apps.notice.http;

import com.dk.mp.apps.notice.entity.Fujian;
import com.dk.mp.apps.notice.entity.Notice;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeHttpUtil {

	/**
	 * Never returns null: when the response object is null or any parse step throws, the caller
	 * gets an empty PageMsg. Rows that fail to parse are left out instead of failing the whole
	 * page.
	 */
	public static PageMsg getNoticeList(ResponseInfo<String> responseInfo) {
		PageMsg pageMsg = new PageMsg();
		try {
			JSONObject jo = HttpClientUtil.getJSONObject(responseInfo);
			if (jo != null) {
				List<Notice> items = new ArrayList<Notice>();
				JSONObject jo2=jo.getJSONObject("data");
				JSONArray items_JSONArray = jo2.getJSONArray("list");
				for (int i = 0; i < items_JSONArray.length(); i++) {
					Notice item = getNoticeByJSONObject(items_JSONArray.getJSONObject(i),1);
					if (item != null) {
						items.add(item);
					}
				}
				pageMsg.setList(items);
				pageMsg.setCurrentPage(jo2.getInt("currentPage"));
				pageMsg.setTotalPages(jo2.getInt("totalPages"));
				return pageMsg;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pageMsg;
	}




	/**
	 * Returns null instead of throwing when any required field is missing. For type 2 the fjList
	 * array must be present, because a missing one makes the loop throw and the notice becomes
	 * null.
	 */
	private static Notice getNoticeByJSONObject(JSONObject jo, int type) {
		Notice item = new Notice();
		try {
			item.setId(jo.getString("id"));
			item.setName(jo.getString("title"));
			item.setAuthor(jo.getString("author"));
			item.setPublishTime(jo.getString("publishTime"));
			item.setContent(jo.getString("url"));
			item.setStatus(1);
			if(2==type){
			List<Fujian> fjs = new ArrayList<Fujian>();
				JSONArray jArray=jo.optJSONArray("fjList");
				for (int i = 0; i <jArray.length(); i++) {
					JSONObject jObject2=jArray.getJSONObject(i);
					Fujian fj= new Fujian();
					fj.setFjName(jObject2.getString("fjName"));
					fj.setFjUrl(jObject2.getString("downLoadurl"));
					fjs.add(fj);
				}
			item.setFjs(fjs);
			}
		} catch (Exception e) {
			e.printStackTrace();
			item = null;
		}

		return item;
	}

	public static Notice getDetail(ResponseInfo<String> responseInfo) {
		try {
			JSONObject jo = HttpClientUtil.getJSONObject(responseInfo);
			if (jo != null) {
				Logger.info(jo.toString());
				// Id, title and the other fields are read from the top level of the response, not
				// from under data.
				Notice item = getNoticeByJSONObject(jo, 2);
				// The content taken from url is replaced by the data field. If the parse above
				// returned null, this call throws into the catch and the method returns null.
				item.setContent(jo.getString("data"));
				return item;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
