/*
 * Wraps the callback-based HttpClientUtil.post in a blocking call. The callback stores the parsed
 * JSON in a one-slot array and releases a latch, and the caller waits on that latch for at most 60
 * seconds before returning the slot.
 */
package com.dk.mp.apps.oa.http;

import android.content.Context;

import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 同步请求：等待回复并返回其JSON，失败或不是JSON时为null。
 * 回调在主线程执行，所以不能在主线程调用。
 */
public class RcapClientUtil {
	public static JSONObject getJsonByPost(Context context, String path, Map<String, String> map) {
		final JSONObject[] result = new JSONObject[1];
		final CountDownLatch done = new CountDownLatch(1);
		HttpClientUtil.post(path, map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The store comes before countDown, and the latch makes the stored value visible
				// to the waiting thread once await returns.
				result[0] = HttpClientUtil.getJSONObject(responseInfo);
				done.countDown();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				done.countDown();
			}
		});
		try {
			// On timeout, await returns false and the slot is still null. A success that arrives
			// later writes a value no one reads.
			done.await(60, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return result[0];
	}
}
