/*
 * Opens the version-1 database mp.db and creates the slide table when the file is first made.
 */
package com.dk.mp.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dk.mp.main.home.db.SlideDBHelper;

/**
 * 门户本地数据库
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {
	public MySQLiteOpenHelper(Context context) {
		super(context, "mp.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when mp.db does not exist yet.
		db.execSQL(SlideDBHelper.createTable());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
