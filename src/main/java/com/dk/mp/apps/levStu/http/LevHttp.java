/*
 * Turns HTTP response bodies into entities with Gson. getUserInfo reads data.info as a UserInfo
 * and attaches data.process as its list of Link. getLinkMore reads the data array as LinkMore
 * records. Exceptions are printed and swallowed, so callers get default or partial results instead
 * of errors.
 */
package com.dk.mp.apps.levStu.http;

import com.dk.mp.apps.levStu.entity.Link;
import com.dk.mp.apps.levStu.entity.LinkMore;
import com.dk.mp.apps.levStu.entity.UserInfo;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LevHttp {
	
	/**
	 * Returns an empty UserInfo if the JSON is null or parsing fails before info is read. If info
	 * parses but process fails, the UserInfo comes back without a list.
	 */
	public static UserInfo getUserInfo(ResponseInfo<String> responseInfo){
		List<Link> list;
		UserInfo uInfo = new UserInfo();
		Gson gson=new Gson();
		try {
			JSONObject s =HttpClientUtil.getJSONObject(responseInfo);
			if(s!=null){
				JSONObject jo=s.getJSONObject("data");
				uInfo=gson.fromJson(jo.getString("info"), UserInfo.class);
				list = gson.fromJson(jo.getJSONArray("process").toString(),new TypeToken<ArrayList<Link>>() {}.getType());
				uInfo.setList(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uInfo;
	}
	
	/**
	 * 其他申请
	 * @param responseInfo
	 * @return
	 */
	public static List<LinkMore> getLinkMore(ResponseInfo<String> responseInfo){
		// Returns null when the JSON is null or parsing throws. It returns an empty list only if
		// data is an empty array.
		List<LinkMore> list = null,lmores = null;
		Gson gson=new Gson();
		try {
			JSONObject s =HttpClientUtil.getJSONObject(responseInfo);
			if(s!=null){
				lmores = gson.fromJson(s.getJSONArray("data").toString(),new TypeToken<ArrayList<LinkMore>>() {}.getType());
			}
			list = lmores;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
