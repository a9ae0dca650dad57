/*
 * Stores play records, one row each in the SQLite table playlist opened through DBOpenHelper, and
 * maps rows to PlayRecord objects. update and delete match rows by id. findByName and getLastOne
 * return the first matching row, or null when none matches. Every cursor opened here is closed
 * before its method returns, but none of the methods closes the database.
 */
package com.brivabex.ciowlkk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PlayRecordService {

	/**
	 * One helper per service instance; every method asks it for the database again.
	 */
	private DBOpenHelper dbOpenHelper;

	public PlayRecordService(Context context) {
		dbOpenHelper = new DBOpenHelper(context);
	}

	/**
	 * 添加播放记录
	 * @param playrecord
	 */
	public void save(PlayRecord playrecord) {
		SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put("name", playrecord.getName());
		values.put("currentTime", playrecord.getCurrentTime());
		values.put("path", playrecord.getPath());
		values.put("currentposition", playrecord.getCurrentPosition());
		values.put("total", playrecord.getTotal());
		// No id is put here, so the table decides the new row's id. The return value of insert,
		// the row id or -1 on failure, is dropped.
		database.insert("playlist", null, values);
	}

	/**
	 * 删除播放记录
	 * @param id 播放记录的id
	 */
	public void delete(Integer id) {
		SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
		// Removes every row with this id and does nothing when none matches. A null id throws at
		// toString before the database is touched.
		database.delete("playlist", "id=?", new String[]{id.toString()});
	}

	/**
	 * 根据name查找播放记录
	 * @param name 播放记录的name
	 */
	public PlayRecord findByName(String name) {
		SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
		// If several rows share the name, only the first one the query returns is used.
		Cursor cursor = database.query("playlist", null, "name=?", new String[]{name}, null, null, null);
		if (cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			int currentposition = cursor.getInt(cursor.getColumnIndex("currentposition"));
			int total = cursor.getInt(cursor.getColumnIndex("total"));
			int currentTime = cursor.getInt(cursor.getColumnIndex("currentTime"));
			String recordname = cursor.getString(cursor.getColumnIndex("name"));
			String path = cursor.getString(cursor.getColumnIndex("path"));
			cursor.close();
			return new PlayRecord(recordname, path, currentposition, total,
					id, currentTime);
		}
		cursor.close();
		return null;
	}

	/**
	 * 修改播放记录
	 * @param playrecord
	 */
	public void update(PlayRecord playrecord) {
		SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put("name", playrecord.getName());
		values.put("path", playrecord.getPath());
		values.put("currentTime", playrecord.getCurrentTime());
		values.put("currentposition", playrecord.getCurrentPosition());
		values.put("total", playrecord.getTotal());
		// Matches on the record's id, which must belong to a stored row or nothing changes. Every
		// column except id is overwritten.
		database.update("playlist", values, "id=?",new String[]{playrecord.getId()+""});
	}

	/**
	 * 获取所有的播放记录
	 */
	public List<PlayRecord> getAllData() {
		List<PlayRecord> playlists=new ArrayList<PlayRecord>();
		SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
		// Records come back oldest id first, and an empty table gives an empty list.
		Cursor cursor = database.query("playlist", null, null, null, null, null, "id asc",null);
		while (cursor.moveToNext()) {
			int id=cursor.getInt(cursor.getColumnIndex("id"));
			String path=cursor.getString(cursor.getColumnIndex("path"));
			String name=cursor.getString(cursor.getColumnIndex("name"));
			int currentposition=cursor.getInt(cursor.getColumnIndex("currentposition"));
			int currentTime=cursor.getInt(cursor.getColumnIndex("currentTime"));
			int total=cursor.getInt(cursor.getColumnIndex("total"));
			playlists.add(new PlayRecord(name, path, currentposition, total, id, currentTime));
		}
		cursor.close();
		return playlists;
	}
	
	/**
	 * 获取最后一次播放的记录
	 */
	public PlayRecord getLastOne() {
		SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
		// Sorting by currentTime in descending order puts the row with the largest currentTime
		// first, and only that row is read.
		Cursor cursor = database.query("playlist", null, null, null, null, null, "currentTime desc",null);
		if (cursor.moveToNext()) {
			int id=cursor.getInt(cursor.getColumnIndex("id"));
			String path=cursor.getString(cursor.getColumnIndex("path"));
			String name=cursor.getString(cursor.getColumnIndex("name"));
			int currentposition=cursor.getInt(cursor.getColumnIndex("currentposition"));
			int total=cursor.getInt(cursor.getColumnIndex("total"));
			int currentTime=cursor.getInt(cursor.getColumnIndex("currentTime"));
			cursor.close();
			return new PlayRecord(name, path, currentposition, total, id, currentTime);
		}
		cursor.close();
		return null;
	}

	
	/**
	 * 获取播放记录的总个数
	 */
	public int getCount() {
		SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
		// count(*) always yields exactly one row, so moveToFirst succeeds even on an empty table
		// and the result is then 0.
		Cursor cursor = database.query("playlist", new String[]{"count(*)"}, null, null, null, null, null);
		cursor.moveToFirst();
		int result=cursor.getInt(0);
		cursor.close();
		return result;
	}
}
