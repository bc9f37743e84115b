/*
 * Date helpers using the yyyy-MM-dd and yyyy-MM patterns with the China locale, plus Chinese
 * weekday names.
 */
package com.dk.mp.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
	/**
	 * Ordered Sunday first to match Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for
	 * Saturday.
	 */
	private static final String[] WEEKS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/** 当前月份，yyyy-MM */
	public static String getNowMonth() {
		return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
	}

	/** 今天，yyyy-MM-dd */
	public static String getToday() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	/** 某天(yyyy-MM-dd)所在月份的最后一天，yyyy-MM-dd */
	public static String getLastDayOfMonth(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(date));
		} catch (ParseException e) {
			// If parsing fails, the calendar keeps the current time, so the result is the last day
			// of the current month.
			e.printStackTrace();
		}
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return format.format(c.getTime());
	}

	/** 某天(yyyy-MM-dd)是星期几 */
	public static String getWeek2(String date) throws ParseException {
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
		// Subtracting 1 turns DAY_OF_WEEK into an array index: Monday, value 2, picks index 1.
		return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
