/*
 * Stores one history text per date key in mi_his. Like the other managers, it opens the database
 * per instance and closes it after each call.
 */
package com.dralevo.dm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

public class DBManager_dm_his {
	private DBHelper helper;
	private SQLiteDatabase db;

	public DBManager_dm_his(Context context) {
		helper = new DBHelper(context);
		db = helper.getWritableDatabase();
	}

	public void addcach(HashMap<String, String> mp) {
		db.beginTransaction(); // 开始事务
		try {
			// Deleting before inserting, inside one transaction, makes this a replace: saving the
			// same "ddate" twice keeps only the second text.
			db.execSQL("delete from mi_his where datekey=?", new Object[] {
					mp.get("ddate") });
			db.execSQL("INSERT INTO mi_his VALUES(?,?)", new Object[] {
					mp.get("ddate"), mp.get("dtext") });
			db.setTransactionSuccessful(); // 设置事务成功完成
		} catch (Exception e) {
		} finally {
			db.endTransaction(); // 结束事务
			db.close();
		}
	}

	public HashMap<String, String> query_detail(String sql) {
		HashMap<String, String> mp = new HashMap<String, String>();
		Cursor c = db.rawQuery(sql, null);
		// Only the last row's values survive; no match gives an empty map.
		while (c.moveToNext()) {
			mp.put("ddate", c.getString(c.getColumnIndex("datekey")));
			mp.put("dtext", c.getString(c.getColumnIndex("text")));
		}
		c.close();
		db.close();
		return mp;
	}

	public void exesql(String sql) {
		try {
			db.execSQL(sql);
			db.close();
		} catch (Exception e) {
		}
	}

	public void closeDB() {
		db.close();
	}
}
