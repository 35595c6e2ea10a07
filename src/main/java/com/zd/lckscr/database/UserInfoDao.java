/*
 * Reads and writes the single row per account in lucky_usrinfo through the shared DatabaseHelper.
 * Profile reads and balance reads fill different columns of a UsrBaseInfo. saveUserInfo inserts or
 * updates depending on a count query, and addGold reads the balances and then writes the sums
 * back. The database field is reassigned by most methods, and countByAccountId depends on it
 * having been set by an earlier call.
 */
package com.zd.lckscr.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zd.lckscr.model.UsrBaseInfo;

public class UserInfoDao {
	private DatabaseHelper dbHelper;
	/**
	 * Holds whichever database handle was last opened. countByAccountId uses it without opening
	 * one, so a method that assigns it must have run first on this instance.
	 */
	private SQLiteDatabase database;
	private static UserInfoDao instance;

	public UserInfoDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	public static UserInfoDao getInstance(Context context) {
		if (instance == null) {
			instance = new UserInfoDao(context);
		}
		return instance;
	}

	/**
	 * Returns null when the account has no row. accountID is copied from the argument rather than
	 * read from the cursor. tel and the money columns are not filled.
	 */
	public UsrBaseInfo getUserInfo(String accountID) {
		UsrBaseInfo usrBaseInfo = null;

		database = dbHelper.getWritableDatabase();
		String[] columns = new String[] { "accountID", "nicknm", "headPic",
				"titlePagePic", "unlockNum", "currentGold",
				"totalAccountGold", "adsID", "adTime", "rank", "gender" };
		String[] selectionArgs = new String[] { accountID };
		Cursor cursor = database.query("lucky_usrinfo", columns, "accountID=?",
				selectionArgs, null, null, null);
		// accountID is the primary key, so at most one row can match and only the first row is
		// read.
		if (cursor.moveToFirst()) {
			usrBaseInfo = new UsrBaseInfo();
			usrBaseInfo.setAccountID(accountID);
			usrBaseInfo.setNicknm(cursor.getString(cursor
					.getColumnIndex("nicknm")));
			usrBaseInfo.setHeadPic(cursor.getString(cursor
					.getColumnIndex("headPic")));
			usrBaseInfo.setTitlePagePic(cursor.getInt(cursor
					.getColumnIndex("titlePagePic")));
			usrBaseInfo.setUnlockNum(cursor.getInt(cursor
					.getColumnIndex("unlockNum")));
			usrBaseInfo.setCurrentGold(cursor.getInt(cursor
					.getColumnIndex("currentGold")));
			usrBaseInfo.setTotalAccountGold(cursor.getInt(cursor
					.getColumnIndex("totalAccountGold")));
			usrBaseInfo.setAdsID(cursor.getInt(cursor.getColumnIndex("adsID")));
			usrBaseInfo.setAdTime(cursor.getString(cursor
					.getColumnIndex("adTime")));
			usrBaseInfo.setRank(cursor.getString(cursor.getColumnIndex("rank")));
			usrBaseInfo.setGender(cursor.getInt(cursor.getColumnIndex("gender")));
		}
		cursor.close();
		return usrBaseInfo;
	}

	/**
	 * Fills only the balance columns; returns null when the account has no row.
	 */
	public UsrBaseInfo getUserGoldInfo(String accountID) {
		UsrBaseInfo usrBaseInfo = null;

		database = dbHelper.getWritableDatabase();
		String[] columns = new String[] { "totalAccountGold", "mmoney",
				"emoney", "omeony", "outmeony", "currentGold" };
		String[] selectionArgs = new String[] { accountID };
		Cursor cursor = database.query("lucky_usrinfo", columns, "accountID=?",
				selectionArgs, null, null, null);
		if (cursor.moveToFirst()) {
			usrBaseInfo = new UsrBaseInfo();
			usrBaseInfo.setAccountID(accountID);
			usrBaseInfo.setTotalAccountGold(cursor.getInt(cursor
					.getColumnIndex("totalAccountGold")));
			usrBaseInfo.setMmoney(cursor.getInt(cursor
					.getColumnIndex("mmoney")));
			usrBaseInfo.setEmoney(cursor.getInt(cursor
					.getColumnIndex("emoney")));
			usrBaseInfo.setOmeony(cursor.getInt(cursor
					.getColumnIndex("omeony")));
			usrBaseInfo.setOutmeony(cursor.getInt(cursor
					.getColumnIndex("outmeony")));
			usrBaseInfo.setCurrentGold(cursor.getInt(cursor
					.getColumnIndex("currentGold")));
		}
		cursor.close();
		return usrBaseInfo;
	}

	/**
	 * 根据accountID查询总条数
	 */
	public Long countByAccountId(String accountID) {
		// Runs on the cached database field, which saveUserInfo and updateAdsTime assign just
		// before calling this.
		String[] selectionArgs = new String[] { accountID };
		Cursor cursor = database.rawQuery(
				"select count(*) as count from lucky_usrinfo where accountID=?",
				selectionArgs);
		long count = 0;
		if (cursor.moveToFirst()) {
			count = cursor.getLong(cursor.getColumnIndex("count"));
		}
		cursor.close();
		// The primitive count is boxed into the Long return type, and it is 0 when the cursor has
		// no row.
		return count;
	}

	/**
	 * Acts as an upsert keyed on accountID. gender and titlePagePic are not written, so an update
	 * keeps their stored values and an insert leaves them NULL.
	 */
	public void saveUserInfo(UsrBaseInfo usrBaseInfo) {
		String[] selectionArgs;
		database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("accountID", usrBaseInfo.getAccountID());
		values.put("tel", usrBaseInfo.getTel());
		values.put("nicknm", usrBaseInfo.getNicknm());
		values.put("headPic", usrBaseInfo.getHeadPic());
		values.put("unlockNum", usrBaseInfo.getUnlockNum());
		values.put("adsID", usrBaseInfo.getAdsID());
		values.put("adTime", usrBaseInfo.getAdTime());
		values.put("rank", usrBaseInfo.getRank());
		values.put("currentGold", usrBaseInfo.getCurrentGold());// 当前余额
		values.put("mmoney", usrBaseInfo.getMmoney());
		values.put("emoney", usrBaseInfo.getEmoney());
		values.put("omeony", usrBaseInfo.getOmeony());
		values.put("outmeony", usrBaseInfo.getOutmeony());
		values.put("totalAccountGold", usrBaseInfo.getTotalAccountGold());

		// A count above zero means the row exists, so it is updated in place; otherwise the insert
		// creates it.
		if (countByAccountId(usrBaseInfo.getAccountID()) > 0) {
			selectionArgs = new String[] { usrBaseInfo.getAccountID() };
			database.update("lucky_usrinfo", values, "accountID=?",
					selectionArgs);
		} else {
			database.insert("lucky_usrinfo", null, values);
		}
	}

	/**
	 * Changes only adsID and adTime, and does nothing when the account has no row, so it never
	 * creates one.
	 */
	public void updateAdsTime(UsrBaseInfo usrBaseInfo) {
		String[] selectionArgs;
		database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("adsID", usrBaseInfo.getAdsID());
		values.put("adTime", usrBaseInfo.getAdTime());

		if (countByAccountId(usrBaseInfo.getAccountID()) > 0) {
			selectionArgs = new String[] { usrBaseInfo.getAccountID() };
			database.update("lucky_usrinfo", values, "accountID=?",
					selectionArgs);
		}
	}

	/**
	 * Stores the balance the server answered; does nothing when the account has no row.
	 */
	public void updateCurrentGold(String accountID, int currentGold) {
		ContentValues values = new ContentValues();
		values.put("currentGold", currentGold);
		// Opens the database directly instead of through the cached field, so the field is left
		// unchanged.
		dbHelper.getWritableDatabase().update("lucky_usrinfo", values, "accountID=?", new String[] { accountID });
	}

	/**
	 * Requires an existing row, because getUserGoldInfo returns null otherwise and the getter
	 * calls would then throw NullPointerException. The amount is added to currentGold, mmoney and
	 * totalAccountGold: with 100, 40 and 500 stored and gold 20, the row becomes 120, 60 and 520.
	 * emoney, omeony and outmeony stay as they are.
	 */
	public void addGold(String accountID, int gold) {
		String[] selectionArgs;
		database = dbHelper.getWritableDatabase();
		UsrBaseInfo usrBaseInfo = getUserGoldInfo(accountID);
		ContentValues values = new ContentValues();
		values.put("currentGold", (usrBaseInfo.getCurrentGold() + gold));
		values.put("mmoney", (usrBaseInfo.getMmoney() + gold));
		values.put("totalAccountGold", usrBaseInfo.getTotalAccountGold() + gold);
		// The object's accountID is the argument copied in by getUserGoldInfo, so the update
		// targets the same row that was read.
		selectionArgs = new String[] { usrBaseInfo.getAccountID() };
		database.update("lucky_usrinfo", values, "accountID=?", selectionArgs);
	}

}
