/*
 * Opens the local SQLite database "dralevo_dm" and defines its four tables; each manager class
 * builds one of these helpers to get a writable handle.
 */
package com.dralevo.dm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 22;

	public DBHelper(Context context) {
		super(context, "dralevo_dm", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "Create table mi_dm_detail(id integer primary key ,code varchar not null,"
				+ "text varchar not null,ans varchar );";
		db.execSQL(sql);
		sql = "Create table mi_dm_position(code varchar not null,p varchar );";
		db.execSQL(sql);
		// IF NOT EXISTS matters because onUpgrade never drops mi_soucang, so its saved rows
		// survive a version bump while this method runs again.
		sql = "Create table IF NOT EXISTS mi_soucang(id integer primary key ,code varchar not null,"
				+ "text varchar not null,ans varchar );";
		db.execSQL(sql);
		sql = "Create table  mi_his(datekey varchar primary key ,text varchar not null);";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change wipes the other three tables and their data before onCreate rebuilds
		// them empty.
		String sql = " DROP TABLE IF EXISTS mi_dm_detail ";
		db.execSQL(sql);
		sql = " DROP TABLE IF EXISTS mi_dm_position ";
		db.execSQL(sql);
		sql = " DROP TABLE IF EXISTS mi_his ";
		db.execSQL(sql);
		onCreate(db);
	}

}
