package com.dorvivio.android.font.hive.clean.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Keeps the date of the app's first start, the start of its trial, in a one-row table.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private SQLiteDatabase database;

	public DatabaseHelper(Context context) {
		super(context, "trial.db", null, 1);
	}

	/**
	 * Runs once, at the first start: stores that moment in the pattern FontList parses.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE trial (started TEXT)");
		ContentValues values = new ContentValues();
		values.put("started", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS").format(new Date()));
		db.insert("trial", null, values);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		database = getWritableDatabase();
	}

	/**
	 * Column 0 of the first row is the first-start date.
	 */
	public Cursor fetch() {
		return database.query("trial", new String[] { "started" }, null, null, null, null, null);
	}
}
