/*
 * Keeps slide news rows in an SQLite table, using a writable database handle that the constructor
 * opens. createTable only builds the table's DDL string; insertTable upserts a list keyed by
 * id_news, getSlideImageList reads up to six rows, and delete empties the table. Each of these
 * three public methods closes the shared handle in its finally block. After any one of them has
 * run, the next call needs a new instance.
 */
package com.dk.mp.main.home.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dk.mp.core.util.Logger;
import com.dk.mp.main.home.entity.SlideNews;
import com.dk.mp.sqlite.MySQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SlideDBHelper {
	// 幻灯片表名称
	private final static String TABLE_SLIDE = "NEWS_SLIDE";

	/**
	 * Opened once in the constructor and shared by every query here until one of the public
	 * methods closes it.
	 */
	private SQLiteDatabase sqlitedb;
	private MySQLiteOpenHelper myOpenHelper;

	private final static String ID = "id_news";
	private final static String TITLE = "title";
	private final static String CONTENT = "content";
	private final static String IMG = "img";

	public SlideDBHelper(Context context) {
		myOpenHelper = new MySQLiteOpenHelper(context);
		sqlitedb = myOpenHelper.getWritableDatabase();
	}

	/**
	 * 创建幻灯片表的语句
	 */
	public static String createTable() {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE  IF NOT EXISTS " + TABLE_SLIDE + "(");
		// id is the local row key, while id_news holds the slide's own id and is the column used
		// to match rows on insert.
		sql.append("id INTEGER PRIMARY KEY ");
		sql.append("," + ID + " text");
		sql.append("," + TITLE + " text");
		sql.append("," + CONTENT + " text");
		sql.append("," + IMG + " text");
		sql.append(" )");
		return sql.toString();
	}

	/**
	 * 批量插入数据方法
	 */
	public void insertTable(List<SlideNews> list) {
		try {
			for (int i = 0; i < list.size(); i++) {
				SlideNews slide = list.get(i);
				ContentValues cv = new ContentValues();
				cv.put(ID, slide.getIdSlide());
				cv.put(TITLE, slide.getTitle());
				cv.put(CONTENT, slide.getContent());
				cv.put(IMG, slide.getImage());

				// An existing id_news row is updated in place, so repeated ids never add rows. If
				// the same id appears twice in one list, the second entry overwrites the first.
				if (!(checkExsit(slide.getIdSlide()))) {
					sqlitedb.insert(TABLE_SLIDE, null, cv);
				}else{
					sqlitedb.update(TABLE_SLIDE, cv, ID + "=?", new String[] { String.valueOf(slide.getIdSlide()) });
				}
			}

		} catch (Exception e) {
			Logger.info("批量插入huandeng数据失败");
			e.printStackTrace();
		} finally {
			// This runs with no transaction, so rows written before an exception stay written and
			// the rest of the list is skipped.
			sqlitedb.close();
		}
	}

	/**
	 * 判断表中某个字段是否已存在，已存在返回true，否则返回false
	 */
	private boolean checkExsit(String id) {
		String sql = "SELECT * FROM " + TABLE_SLIDE + " WHERE "
				+ ID + "=?";
		Cursor cur = sqlitedb.rawQuery(sql, new String[] { String.valueOf(id) });

		// Any matching row counts as existing, and the cursor is closed on both paths before
		// returning.
		if (cur != null && cur.getCount() > 0) {
			cur.close();
			return true;
		}
		if (cur != null) {
			cur.close();
		}
		return false;
	}

	/**
	 * 返回HUANDENG列表
	 */
	public List<SlideNews> getSlideImageList() {
		List<SlideNews> list = new ArrayList<SlideNews>();
		try {
			// "limit 0,6" means offset 0 and at most six rows. With no ORDER BY, the order is
			// whatever SQLite returns.
			String sql = "SELECT * FROM " + TABLE_SLIDE + " limit 0,6";
			Cursor cur = sqlitedb.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					SlideNews slide = new SlideNews();
					slide.setIdSlide(cur.getString(cur.getColumnIndex(ID)));
					slide.setTitle(cur.getString(cur.getColumnIndex(TITLE)));
					slide.setImage(cur.getString(cur.getColumnIndex(IMG)));
					slide.setContent(cur.getString(cur.getColumnIndex(CONTENT)));
					list.add(slide);
				}
				cur.close();
			}
		} catch (Exception e) {
			Logger.info("query SLIDE_LIST fail");
		} finally {
			sqlitedb.close();
		}
		return list;
	}

	/**
	 * 删除表里所有数据
	 */
	public void delete() {
		try {
			// A null where clause deletes every row in the table.
			sqlitedb.delete(TABLE_SLIDE, null, null);
		} catch (Exception e) {
			Logger.info("query SLIDE_LIST fail");
		} finally {
			sqlitedb.close();
		}
	}

}
