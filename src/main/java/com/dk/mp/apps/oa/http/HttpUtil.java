/*
 * Turns raw OA responses into typed objects. Each public method hands fromData a Gson TypeToken
 * for its target type and replaces a null result with an empty container. fromData reads only the
 * data member of the response body.
 */
package com.dk.mp.apps.oa.http;

import com.dk.mp.apps.oa.entity.Doc;
import com.dk.mp.apps.oa.entity.OAMoudel;
import com.dk.mp.apps.oa.entity.Operation;
import com.dk.mp.core.entity.PageMsg;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 解析OA接口的返回：{"code":200,"data":...}
 */
public class HttpUtil {
	private static final Gson gson = new Gson();

	/** 公文分页列表，出错时为空列表 */
	public static PageMsg<Doc> getTodos(ResponseInfo<String> responseInfo) {
		// The anonymous TypeToken subclass keeps the generic argument Doc, which Gson needs to
		// build Doc entries rather than maps.
		PageMsg<Doc> page = fromData(responseInfo, new TypeToken<PageMsg<Doc>>() {});
		return page == null ? new PageMsg<Doc>() : page;
	}

	/** 下一步环节，出错时为空列表 */
	public static List<Operation> getOperations(ResponseInfo<String> responseInfo) {
		List<Operation> list = fromData(responseInfo, new TypeToken<List<Operation>>() {});
		return list == null ? new ArrayList<Operation>() : list;
	}

	/** OA模块，出错时为空列表 */
	public static List<OAMoudel> getMoudels(ResponseInfo<String> responseInfo) {
		List<OAMoudel> list = fromData(responseInfo, new TypeToken<List<OAMoudel>>() {});
		return list == null ? new ArrayList<OAMoudel>() : list;
	}

	private static <T> T fromData(ResponseInfo<String> responseInfo, TypeToken<T> type) {
		try {
			JSONObject obj = new JSONObject(responseInfo.result);
			// Any failure lands in the catch and gives null: a body that is not JSON, no data key,
			// or a shape that does not fit the type. A data value of JSON null becomes the text
			// "null", which Gson also maps to null.
			return gson.fromJson(obj.get("data").toString(), type.getType());
		} catch (Exception e) {
			return null;
		}
	}
}
