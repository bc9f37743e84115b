/*
 * Offline cache of the notice list in the "tzgg.db" SQLite file. The constructor opens a writable
 * database, and insertNotice or getNoticeList closes it when done. insertNotice swaps the whole
 * table inside one transaction, and getNoticeList reads the rows back in insertion order.
 */
package com.dk.mp.apps.notice.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dk.mp.apps.notice.entity.Notice;
import com.dk.mp.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知公告第一页的离线缓存。每个方法在 finally 中关闭数据库，一个实例只做一次操作。
 */
public class NoticeDBHelper extends SQLiteOpenHelper {
	private static final String TABLE_NOTICE = "TABLE_NOTICE";
	private static final String ID_NOTICE = "id_notice";
	private static final String NAME = "name";
	private static final String AUTHOR = "author";
	private static final String PUBLISHTIME = "time";
	private static final String CONTENT = "content";
	private SQLiteDatabase sqlitedb;

	public NoticeDBHelper(Context context) {
		super(context, "tzgg.db", null, 1);
		// Opening here runs onCreate on first use, so the table exists before either method runs.
		sqlitedb = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The autoincrement id keeps insertion order, which getNoticeList sorts by; the notice's
		// own id goes in a separate text column.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NOTICE + "(id INTEGER PRIMARY KEY AUTOINCREMENT," + ID_NOTICE
				+ " text," + NAME + " text," + AUTHOR + " text," + PUBLISHTIME + " text," + CONTENT + " text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/** 用第一页替换缓存 */
	public void insertNotice(List<Notice> list) {
		try {
			sqlitedb.beginTransaction();
			// Deleting inside the transaction means that a failure partway through rolls back and
			// leaves the old cache in place.
			sqlitedb.delete(TABLE_NOTICE, null, null);
			for (Notice notice : list) {
				ContentValues cv = new ContentValues();
				cv.put(ID_NOTICE, notice.getId());
				cv.put(NAME, notice.getName());
				cv.put(AUTHOR, notice.getAuthor());
				cv.put(PUBLISHTIME, notice.getPublishTime());
				// Only these five strings are stored; status and fjs are not, so notices read back
				// have status 0 and no attachment list.
				cv.put(CONTENT, notice.getContent());
				sqlitedb.insert(TABLE_NOTICE, null, cv);
			}
			sqlitedb.setTransactionSuccessful();
		} catch (Exception e) {
			// A null list also lands here; endTransaction then rolls back because
			// setTransactionSuccessful was never reached.
			Logger.info("缓存通知失败");
		} finally {
			sqlitedb.endTransaction();
			sqlitedb.close();
		}
	}

	public List<Notice> getNoticeList() {
		List<Notice> list = new ArrayList<Notice>();
		Cursor cur = null;
		try {
			cur = sqlitedb.query(TABLE_NOTICE, null, null, null, null, null, "id");
			while (cur.moveToNext()) {
				Notice notice = new Notice();
				notice.setId(cur.getString(cur.getColumnIndex(ID_NOTICE)));
				notice.setName(cur.getString(cur.getColumnIndex(NAME)));
				notice.setAuthor(cur.getString(cur.getColumnIndex(AUTHOR)));
				notice.setPublishTime(cur.getString(cur.getColumnIndex(PUBLISHTIME)));
				notice.setContent(cur.getString(cur.getColumnIndex(CONTENT)));
				list.add(notice);
			}
		} catch (Exception e) {
			// On failure the rows read so far are still returned; the list is never null.
			Logger.info("查询通知缓存失败");
		} finally {
			if (cur != null) {
				cur.close();
			}
			sqlitedb.close();
		}
		return list;
	}
}
