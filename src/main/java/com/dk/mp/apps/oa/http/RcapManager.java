/*
 * Shows a month of schedule events by fetching them once per month from the server, saving them to
 * SQLite and then always answering from the database. Both methods share the static keyMap:
 * whichever one first fetches a month successfully marks it, and the other then skips the network
 * for that month. A month is marked only when a response arrives and is saved, so failed or empty
 * fetches are retried on the next call.
 */
package com.dk.mp.apps.oa.http;

import android.content.Context;

import com.dk.mp.apps.oa.db.RcapDBHelper;
import com.dk.mp.apps.oa.entity.Rcap;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RcapManager {
	/**
	 * Single shared instance; the constructor is private, so getIntence is the only way to reach
	 * it.
	 */
	public static final RcapManager scheduleManger = new RcapManager();
	/**
	 * Months already fetched and stored, keyed by the month string and mapped to that month's
	 * first day; it lives for the whole process.
	 */
	public static final HashMap<String, String> keyMap = new HashMap<String, String>();

	private RcapManager() {
	};

	public synchronized static RcapManager getIntence() {
		return scheduleManger;
	}

	/**
	 * Fetches the month if keyMap lacks it, then returns whatever the database helper computes for
	 * that month, whether or not the fetch succeeded.
	 */
	public int[] getEventsByMonth(Context act, String month) {
		List<Rcap> lists = new ArrayList<Rcap>();

		// month is expected as year-month, so appending "-01" gives the first day, and the end
		// date is derived from it.
		String beginTime = month + "-01";
		String endTime = TimeUtils.getLastDayOfMonth(beginTime);
		/********** 缓存路径（第一次进来解析json，其他从sqllite读取） **************/
		if (!keyMap.containsKey(month)) {
			try {
				Map<String, String> params = new HashMap<String, String>();
				params.put("startDate", beginTime);
				params.put("endDate", endTime);
				JSONObject obj = RcapClientUtil.getJsonByPost(act, "apps/oa/rcap", params);

				// A null response leaves the month unmarked, so the next call tries the server
				// again.
				if (obj != null) {
					Logger.info("getinterfaces:" + obj.toString());
					// Any missing key here or in an item throws, skips saving and marking, and
					// falls through to the database read below.
					JSONArray array = obj.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						Rcap event = new Rcap();
						event.setTitle(item.getString("title"));
						event.setId(item.getString("id"));
						event.setContent(item.getString("content"));
						event.setTime_start(item.getString("time_start"));
						event.setTime_end(item.getString("time_end"));
						event.setLocation(item.getString("location"));
						lists.add(event);
					}
					/***************** 存入sqllite **************************/
					RcapDBHelper eh = new RcapDBHelper(act);
					eh.saveList(lists);
					// Marked only after saveList returns, so a save that throws also leaves the
					// month to be refetched.
					keyMap.put(month, beginTime);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		RcapDBHelper eh = new RcapDBHelper(act);

		return eh.getEventsByMonth(month);
	}

	/**
	 * Counts today's events, first making sure the current month has been fetched into the
	 * database.
	 */
	public static int getTodayCount(Context act) {
		String month = TimeUtils.getNowMonth();
		List<Rcap> lists = new ArrayList<Rcap>();
		String beginTime = month + "-01";
		String endTime = TimeUtils.getLastDayOfMonth(beginTime);
		/********** 缓存路径（第一次进来解析json，其他从sqllite读取） **************/
		if (!keyMap.containsKey(month)) {
			try {
				Map<String, String> params = new HashMap<String, String>();
				params.put("startDate", beginTime);
				params.put("endDate", endTime);
				// Uses a different endpoint from getEventsByMonth but the same keyMap key, so a
				// month fetched by either method is not fetched again by the other.
				JSONObject obj = RcapClientUtil.getJsonByPost(act, "apps/oa/getSchedule",
						params);

				if (obj != null) {
					Logger.info("getinterfaces:" + obj.toString());
					JSONArray array = obj.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						Rcap event = new Rcap();
						event.setTitle(item.getString("title"));
						event.setId(item.getString("id"));
						event.setContent(item.getString("content"));
						event.setTime_start(item.getString("time_start"));
						event.setTime_end(item.getString("time_end"));
						event.setLocation(item.getString("location"));
						Logger.info("************************"
								+ event.getTime_start());
						lists.add(event);
					}
					/***************** 存入sqllite **************************/
					RcapDBHelper eh = new RcapDBHelper(act);
					eh.saveList(lists);
					keyMap.put(month, beginTime);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		RcapDBHelper eh = new RcapDBHelper(act);

		// Strips leading zeros from each part: if getToday returns zero-padded month and day such
		// as 03 and 07, they become 3 and 7, while a two-digit value like 10 is kept because only
		// "-0" pairs are replaced.
		List<Rcap> list = eh.getEventsByDate(TimeUtils.getToday().replace("-0",
				"-"));

		return list.size();
	}

}
