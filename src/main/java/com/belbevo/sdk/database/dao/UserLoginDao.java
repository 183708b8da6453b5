/*
 * Stores remembered login names and passwords in the userlogin table through one shared helper.
 * Each call opens the database, does its work and closes it. Usernames pass through
 * transformUsername on every write and lookup, and queryAll applies it again. A name starting with
 * 0 is therefore stored with a leading "|" and read back without it.
 */
package com.belbevo.sdk.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belbevo.sdk.database.UserLoginDbHelper;
import com.belbevo.sdk.domain.SdkParams;

import java.util.ArrayList;
import java.util.List;

public final class UserLoginDao {

	private static UserLoginDao instance;
	public UserLoginDbHelper dbHelper;

	private UserLoginDao(Context context) {
		this.dbHelper = new UserLoginDbHelper(context, "userlogin.db");
	}

	/**
	 * The instance is created lazily once, and later calls ignore the context they pass.
	 */
	public static UserLoginDao getInstance(Context context) {
		if (instance == null) {
			instance = new UserLoginDao(context);
		}
		return instance;
	}

	/**
	 * Returns null if the database is not open. Otherwise it returns rows in reverse cursor order,
	 * so rows A, B, C come back as C, B, A, and an empty table gives an empty list. An error while
	 * reading the last row is swallowed, and the loop still reads the remaining rows.
	 */
	public final List queryAll() {
		List userList = null;
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from userlogin", null);
			userList = new ArrayList();
			try {
				if (cursor.moveToLast()) {
					SdkParams user = new SdkParams();
					String username = transformUsername(
							cursor.getString(cursor.getColumnIndex("username")));
					String password = cursor.getString(cursor.getColumnIndex("password"));
					user.username = username;
					user.password = password;
					userList.add(user);
				}
			} catch (Exception ex) {
			}
			while (cursor.moveToPrevious()) {
				SdkParams user = new SdkParams();
				String username = transformUsername(
						cursor.getString(cursor.getColumnIndex("username")));
				String password = cursor.getString(cursor.getColumnIndex("password"));
				user.username = username;
				user.password = password;
				userList.add(user);
			}
			cursor.close();
		}
		db.close();
		return userList;
	}

	public final void insert(String username, String password) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("username", transformUsername(username));
			values.put("password", password);
			db.insert("userlogin", null, values);
		}
		db.close();
	}

	public final boolean exists(String username) {
		boolean exists = false;
		// Uses the same transform as insert so the query matches the stored form: "0123" is looked
		// up as "|0123".
		username = transformUsername(username);
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from userlogin where username=?",
					new String[] { username });
			if (cursor.moveToNext()) {
				exists = true;
			}
			cursor.close();
		}
		db.close();
		return exists;
	}

	public final void delete(String username) {
		// Applies the same transform so the delete matches the stored form of the name.
		username = transformUsername(username);
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL("delete from userlogin where username=?", new String[] { username });
		}
		db.close();
	}

	/**
	 * Toggles a leading "|": "|0123" becomes "0123", "0123" becomes "|0123", and "abc" is
	 * unchanged. A null argument throws NullPointerException.
	 */
	public static String transformUsername(String username) {
		String rtnUsername = "";
		if (username.startsWith("|")) {
			rtnUsername = username.substring(1);
		} else if (username.startsWith("0")) {
			rtnUsername = new StringBuilder("|").append(username).toString();
		} else {
			rtnUsername = username;
		}
		return rtnUsername;
	}
}
