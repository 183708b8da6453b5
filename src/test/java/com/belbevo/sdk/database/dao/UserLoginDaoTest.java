/*
 * Checks UserLoginDao against a Robolectric SQLite database. Accounts are inserted, looked up by
 * name, listed newest first and deleted, and the raw userlogin table is read to see how names are
 * stored. TestHost.freshProcess runs first, so the counts come only from this test's inserts.
 */
package com.belbevo.sdk.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.belbevo.sdk.TestHost;
import com.belbevo.sdk.domain.SdkParams;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserLoginDaoTest {

	@Test
	public void storesAccountsNewestFirstAndMarksNamesStartingWithZero() {
		TestHost.freshProcess();
		UserLoginDao dao = UserLoginDao.getInstance(RuntimeEnvironment.getApplication());
		dao.insert("player01", "secret1");
		dao.insert("0138000", "secret2");
		assertTrue(dao.exists("player01"));
		assertTrue(dao.exists("0138000"));
		assertFalse(dao.exists("player02"));

		// Reads the stored column directly: a name starting with "0" is kept with a leading "|",
		// while exists, queryAll and delete take and return the bare name.
		Cursor cursor = dao.dbHelper.getReadableDatabase().rawQuery("select username from userlogin where password=?",
				new String[] { "secret2" });
		cursor.moveToFirst();
		assertEquals("|0138000", cursor.getString(0));
		cursor.close();

		// queryAll returns the later insert first, and each SdkParams holds both the name and the
		// password.
		List accounts = dao.queryAll();
		assertEquals(2, accounts.size());
		assertEquals("0138000", ((SdkParams) accounts.get(0)).username);
		assertEquals("secret2", ((SdkParams) accounts.get(0)).password);
		assertEquals("player01", ((SdkParams) accounts.get(1)).username);

		// Deleting by the bare name removes the "|"-prefixed row.
		dao.delete("0138000");
		assertFalse(dao.exists("0138000"));
		assertEquals(1, dao.queryAll().size());
	}
}
