/*
 * SQLite cache of news items in "xxxw.db", one table at version 2. The constructor opens a
 * writable database, and insertNews, getNewsList and delete each close it in finally. Each
 * instance therefore serves one operation, which is why callers create a new helper per call.
 * insertNews upserts by news id, and getNewsList returns the 20 rows with the greatest time text.
 */
package com.dk.mp.apps.news.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dk.mp.apps.news.entity.News;
import com.dk.mp.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class NewsDBHelper extends SQLiteOpenHelper{
	//学校新闻
	private static final String TABLE_NEWS="TABLE_NEWS";
	private static final String ID_NEWS="id_news";
	private static final String NAME="name";
	private static final String PUBLISHTIME="time";
	private static final String IMAGE="IMAGE";
	private static final String CONTENT="content";
	/**
	 * Opened in the constructor and closed by whichever public operation runs first; the helper
	 * can't be used after that.
	 */
	private SQLiteDatabase sqlitedb;

	public NewsDBHelper(Context context) {
		// onUpgrade does nothing, so a database from an older version keeps its existing table as
		// it is.
		super(context, "xxxw.db", null, 2);
        sqlitedb = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createNewsTable());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	//创建学校新闻表
	public static String createNewsTable() {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE  IF NOT EXISTS ");
		// The autoincrement id is a local row key; the server's news id is stored separately in
		// id_news.
		sql.append(TABLE_NEWS + "(id INTEGER PRIMARY KEY AUTOINCREMENT ");
		sql.append("," + ID_NEWS + " text");
		sql.append("," + NAME + " text");
		sql.append("," + CONTENT + " text");
		sql.append("," + PUBLISHTIME + " text");
		sql.append("," + IMAGE + " text");
		sql.append(" )");
		return sql.toString();
	}
	
	//插入缓存
    public void insertNews(List<News> list){
    	try {
			for (News news : list) {
				ContentValues cv = new ContentValues();
				cv.put(ID_NEWS, news.getId());
				// Null name, time and icon are stored as "", while id and content are stored
				// exactly as given.
				cv.put(NAME, news.getName()==null?"":news.getName());
				cv.put(PUBLISHTIME, news.getPublishTime()==null?"":news.getPublishTime());
				cv.put(IMAGE, news.getIcon()==null?"":news.getIcon());
				cv.put(CONTENT, news.getContent());
				// Runs one lookup per item, then updates rows with the same id_news or inserts a
				// new row. A repeated id in the list overwrites the earlier row.
				if (checkExsit(news.getId())) {
					sqlitedb.update(TABLE_NEWS, cv, ID_NEWS+"=?",
						new String[] { news.getId() });
				} else {
					sqlitedb.insert(TABLE_NEWS, null, cv);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info("插入应用数据失败");
		}finally{
			// Closes the database even after a failure, partway through a batch.
			sqlitedb.close();
		}
    }

    /** 检查新闻是否存在 */
	private boolean checkExsit(String id) {
		String sql = "SELECT * FROM " + TABLE_NEWS + " WHERE "+ID_NEWS+"=?";
		Cursor cur = sqlitedb.rawQuery(sql,new String[] { String.valueOf(id) });
		boolean exists = cur!=null&&cur.getCount()>0;
		if (cur != null) {
			cur.close();
		}
		return exists;
	}
    
	public List<News> getNewsList() {
		List<News> list = new ArrayList<News>();
		Cursor cur=null;
		try {
			String sql = "SELECT * FROM " + TABLE_NEWS + " "+
	                     " ORDER BY "+PUBLISHTIME+" DESC limit 0,20";
			cur=sqlitedb.rawQuery(sql, null);
			if(cur !=null){
				while (cur.moveToNext()) {
					News news = new News();
					news.setId(cur.getString(cur.getColumnIndex(ID_NEWS)));
					news.setName(cur.getString(cur.getColumnIndex(NAME)));
					news.setPublishTime(cur.getString(cur.getColumnIndex(PUBLISHTIME)));
					news.setIcon(cur.getString(cur.getColumnIndex(IMAGE)));
					news.setContent(cur.getString(cur.getColumnIndex(CONTENT)));
					list.add(news);
				}
			}
		} catch (Exception e) {
			// On an error the rows read so far are still returned.
			Logger.info("查询校园风光分类列表失败");
		}finally{
			if(cur != null){
				cur.close();
			}
			sqlitedb.close();
		}
		return list;
	}
	
	public void delete(){
		try {
			// A null where clause removes every row in the table.
			sqlitedb.delete(TABLE_NEWS, null, null);
		} catch (Exception e) {
			Logger.info("delete "+TABLE_NEWS+" fail");
		}finally{
			sqlitedb.close();
		}
	}
}
