/*
 * Opens the named database at schema version 1. On first use it creates the userlogin table with
 * an autoincrement id and username and password text columns, and onUpgrade does nothing.
 */
package com.belbevo.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class UserLoginDbHelper extends SQLiteOpenHelper {

	public UserLoginDbHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists userlogin(_id integer primary key autoincrement,username String,password String)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
