/*
 * Keeps saved entries in mi_soucang, with the same columns and map keys as mi_dm_detail.
 * Insertions, id lists and single-row lookups each close the database afterwards, so each instance
 * is single-use.
 */
package com.dralevo.dm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class DBManager_dm_soucang {
	private DBHelper helper;
	private SQLiteDatabase db;

	public DBManager_dm_soucang(Context context) {
		helper = new DBHelper(context);
		db = helper.getWritableDatabase();
	}

	public void addcach(HashMap<String, String> mp) {
		db.beginTransaction(); // 开始事务
		try {
			
			// Saving a did that is already present breaks the id primary key; the error is
			// swallowed and the existing row stays unchanged.
			db.execSQL(
					"INSERT INTO mi_soucang VALUES(?,?,?,?)",
					new Object[] {
							Integer.parseInt(mp.get("did")),
							mp.get("dcode"),
							mp.get("dtext"),
							mp.get("dans")

					});

			db.setTransactionSuccessful(); // 设置事务成功完成
		} catch (Exception e) {
		} finally {
			db.endTransaction(); // 结束事务
			db.close();
		}
	}


	public ArrayList<HashMap<String, String>> query_list(String sql) {
		ArrayList<HashMap<String, String>> hsls = new ArrayList<HashMap<String, String>>();
		Cursor c = db.rawQuery(sql, null);
		// Each row becomes its own map holding just "did", so the SQL must select the id column.
		while (c.moveToNext()) {
			HashMap<String, String> mp = new HashMap<String, String>();
			mp.put("did", c.getString(c.getColumnIndex("id")));
			hsls.add(mp);
		}
		c.close();
		db.close();
		return hsls;
	}

	public HashMap<String, String> query_detail(String sql) {
		HashMap<String, String> mp = new HashMap<String, String>();
		Cursor c = db.rawQuery(sql, null);
		// With several rows only the last is returned; no match gives an empty map.
		while (c.moveToNext()) {
			mp.put("did", c.getString(c.getColumnIndex("id")));
			mp.put("dcode", c.getString(c.getColumnIndex("code")));
			mp.put("dtext", c.getString(c.getColumnIndex("text")));
			mp.put("dans", c.getString(c.getColumnIndex("ans")));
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
