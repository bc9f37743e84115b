/*
 * Caches Rcap schedule entries in the OA_RCAP SQLite table and answers two queries over that
 * cache: which days of a month have entries, and which entries fall on one day. saveList writes
 * the unpadded day of each start time into the date column, and both queries match on that same
 * unpadded form. The constructor opens the database and creates the table if it is absent, and
 * each public method closes the database in a finally block.
 */
package com.dk.mp.apps.oa.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dk.mp.apps.oa.entity.Rcap;
import com.dk.mp.sqlite.MySQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存日程。日期列为开始时间的日期，不补零（如 2024-5-6），与 RcapManager 的查询一致。
 * 每个方法结束时关闭数据库，一个实例只用于一次调用。
 */
public class RcapDBHelper {
	private final static String TABLE = "OA_RCAP";
	private SQLiteDatabase sqlitedb;

	public RcapDBHelper(Context context) {
		sqlitedb = new MySQLiteOpenHelper(context).getWritableDatabase();
		// IF NOT EXISTS lets every new instance run this statement without error once the table
		// exists.
		sqlitedb.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
				+ "(id text PRIMARY KEY, title text, content text, time_start text, time_end text, location text, date text)");
	}

	/** 按id保存，已有的覆盖 */
	public void saveList(List<Rcap> list) {
		try {
			for (Rcap r : list) {
				ContentValues cv = new ContentValues();
				cv.put("id", r.getId());
				cv.put("title", r.getTitle());
				cv.put("content", r.getContent());
				cv.put("time_start", r.getTime_start());
				cv.put("time_end", r.getTime_end());
				cv.put("location", r.getLocation());
				cv.put("date", day(r.getTime_start()));
				// replace is SQLite's INSERT OR REPLACE, so a row whose id already exists is
				// deleted and written again with the new values.
				sqlitedb.replace(TABLE, null, cv);
			}
		} finally {
			sqlitedb.close();
		}
	}

	/** 某月(yyyy-MM)有日程的日子 */
	public int[] getEventsByMonth(String month) {
		List<Integer> days = new ArrayList<Integer>();
		try {
			Cursor cur = sqlitedb.rawQuery("SELECT DISTINCT date FROM " + TABLE + " WHERE date LIKE ?",
					new String[] { month.replace("-0", "-") + "-%" });
			while (cur.moveToNext()) {
				String date = cur.getString(0);
				// Keeps the text after the last dash, so "2024-5-16" gives 16.
				days.add(Integer.parseInt(date.substring(date.lastIndexOf('-') + 1)));
			}
			cur.close();
		} finally {
			sqlitedb.close();
		}
		int[] result = new int[days.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = days.get(i);
		}
		return result;
	}

	/** 某天(不补零，如 2024-5-6)的日程 */
	public List<Rcap> getEventsByDate(String date) {
		List<Rcap> list = new ArrayList<Rcap>();
		try {
			// Sorting time_start as text gives chronological order only while start times keep the
			// zero-padded yyyy-MM-dd HH:mm form.
			Cursor cur = sqlitedb.rawQuery("SELECT * FROM " + TABLE + " WHERE date=? ORDER BY time_start", new String[] { date });
			while (cur.moveToNext()) {
				Rcap r = new Rcap();
				r.setId(cur.getString(cur.getColumnIndex("id")));
				r.setTitle(cur.getString(cur.getColumnIndex("title")));
				r.setContent(cur.getString(cur.getColumnIndex("content")));
				r.setTime_start(cur.getString(cur.getColumnIndex("time_start")));
				r.setTime_end(cur.getString(cur.getColumnIndex("time_end")));
				r.setLocation(cur.getString(cur.getColumnIndex("location")));
				list.add(r);
			}
			cur.close();
		} finally {
			sqlitedb.close();
		}
		return list;
	}

	/** yyyy-MM-dd HH:mm 的日期部分，去掉补零 */
	private static String day(String time) {
		// For example, "2024-05-06 09:30" gives "2024-05-06" and then "2024-5-6". The input needs
		// at least 10 characters.
		return time.substring(0, 10).replace("-0", "-");
	}
}
