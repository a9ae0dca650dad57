/*
 * Creates the SQLite file playrecord.db at schema version 1 with a single playlist table, where
 * each row holds one file's name, path, reached position, total length and play time.
 */
package com.brivabex.ciowlkk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 播放记录数据库，表 playlist 的每一行是一个文件的播放记录。
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	public DBOpenHelper(Context context) {
		super(context, "playrecord.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE playlist (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT,"
				+ " currentposition INTEGER, total INTEGER, currentTime INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
