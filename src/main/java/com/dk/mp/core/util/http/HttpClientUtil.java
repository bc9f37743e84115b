/*
 * Sends POST and GET requests through httpUtils, resolves relative paths with getUrl, and parses
 * response bodies as JSON.
 */
package com.dk.mp.core.util.http;

import com.dk.mp.core.R;
import com.dk.mp.core.entity.MpApplication;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.Map;

import org.json.JSONObject;

/**
 * 访问门户服务器。路径相对于 rootUrl；所有请求共用 MpApplication 的 httpUtils，登录的会话随之保持。
 */
public class HttpClientUtil {
	public static void post(String url, Map<String, String> map, RequestCallBack<String> callBack) {
		RequestParams params = new RequestParams();
		// A null map sends a POST with no body parameters.
		if (map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				params.addBodyParameter(entry.getKey(), entry.getValue());
			}
		}
		MpApplication.httpUtils.send(HttpMethod.POST, getUrl(url), params, callBack);
	}

	public static void get(String url, RequestCallBack<String> callBack) {
		MpApplication.httpUtils.send(HttpMethod.GET, getUrl(url), null, callBack);
	}

	/** 返回内容的JSON，不是JSON时为null */
	public static JSONObject getJSONObject(ResponseInfo<String> responseInfo) {
		try {
			return new JSONObject(responseInfo.result);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getUrl(String url) {
		// Anything starting with http is used unchanged; a path such as "login" becomes rootUrl
		// followed by "login".
		return url.startsWith("http") ? url : MpApplication.getContext().getString(R.string.rootUrl) + url;
	}
}
