/*
 * Reads and writes per-account ad records in the lucky_usradsinfo table through the shared
 * DatabaseHelper. A row is identified by the pair accountID and adsID, and an adsFlg of 2 marks an
 * ad as unlocked, which splits the rows between getActiveAds and getUnlockedAds. insertAds
 * replaces any row with the same pair, markUnlocked moves a row into the unlocked set, and
 * setStartTime and setEndTime stamp the current local time as text. Each method opens the writable
 * database itself, so the methods can be called in any order.
 */
package com.zd.lckscr.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zd.lckscr.model.AdsVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdsDao {
	private DatabaseHelper dbHelper;
	/**
	 * Built on the first getInstance call and reused afterwards, so only the context passed on
	 * that first call reaches DatabaseHelper.
	 */
	private static AdsDao instance;
	private static String TAG = "UsrAdsInfoDAO";

	/**
	 * The constructor is public, so extra instances can be made, but each one gets the same
	 * DatabaseHelper from DatabaseHelper.getInstance.
	 */
	public AdsDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	public static AdsDao getInstance(Context context) {
		if (instance == null) {
			instance = new AdsDao(context);
		}
		return instance;
	}

	/**
	 * 插入数据
	 * 
	 * @param adsInfo
	 */
	public void insertAds(AdsVO adsInfo) {
		SQLiteDatabase db;
		db = dbHelper.getWritableDatabase();
		// The table has no key, so a plain insert would add a second row for the same account and
		// ad; looking the pair up first and deleting it makes this insert act as a replace.
		AdsVO temp = getAds(adsInfo.getAccountID(),
				adsInfo.getAdsID());
		if (temp != null) {
			Log.e(TAG, "广告数据已经存在");
			deleteAds(adsInfo.getAccountID(), adsInfo.getAdsID());
		}
		ContentValues cv = new ContentValues();
		// The id is stored as supplied by the caller; the id column is a plain INTEGER and SQLite
		// does not generate it.
		cv.put("id", adsInfo.getId());
		cv.put("adsID", adsInfo.getAdsID());
		cv.put("accountID", adsInfo.getAccountID());
		cv.put("category", adsInfo.getCategory());
		cv.put("smallPicture", adsInfo.getSmallPicture());
		cv.put("picture", adsInfo.getPicture());
		cv.put("title", adsInfo.getTitle());
		cv.put("summary", adsInfo.getSummary());
		cv.put("autoLink", adsInfo.getAutoLink());
		cv.put("telephone", adsInfo.getTelephone());
		cv.put("adsGold", adsInfo.getAdsGold());
		cv.put("totleQty", adsInfo.getTotleQty());
		cv.put("requiredTm", adsInfo.getRequiredTm());
		cv.put("remainingTm", adsInfo.getRemainingTm());
		cv.put("endDt", adsInfo.getEndDt());
		cv.put("adsFlg", adsInfo.getAdsFlg());// 2已经解锁
		cv.put("startDtTm", adsInfo.getStartDtTm());
		cv.put("endDtTm", adsInfo.getEndDtTm());

		cv.put("unlockNum", adsInfo.getUnlockNum());

		db.insert("lucky_usradsinfo", null, cv);
	}

	/**
	 * Returns the rows for the account whose adsFlg is not 2, as a list that is empty rather than
	 * null when nothing matches. A row whose adsFlg is NULL fails both "!=2" and "=2" in SQL, so
	 * it appears in neither this list nor the unlocked one. Columns not selected, such as summary
	 * and autoLink, keep the AdsVO defaults.
	 */
	public List<AdsVO> getActiveAds(String accountID) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db
				.query("lucky_usradsinfo", new String[] { "id", "adsID",
						"smallPicture", "picture", "adsGold", "title", "endDt",
						"requiredTm", "remainingTm" },
						"accountID=? and adsFlg !=2",
						new String[] { accountID }, null, null, null);
		List<AdsVO> returnList = new ArrayList<AdsVO>();
		while (cursor.moveToNext()) {
			AdsVO usrAdsInfo = new AdsVO();
			usrAdsInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
			usrAdsInfo.setAdsID(cursor.getInt(cursor.getColumnIndex("adsID")));
			usrAdsInfo.setSmallPicture(cursor.getString(cursor
					.getColumnIndex("smallPicture")));
			usrAdsInfo.setPicture(cursor.getString(cursor
					.getColumnIndex("picture")));
			usrAdsInfo.setAdsGold(cursor.getInt(cursor
					.getColumnIndex("adsGold")));
			usrAdsInfo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			usrAdsInfo.setEndDt(cursor.getString(cursor.getColumnIndex("endDt")));
			usrAdsInfo.setRequiredTm(cursor.getInt(cursor
					.getColumnIndex("requiredTm")));
			// remainingTm is an INTEGER column read as text; SQLite converts the stored number to
			// its string form.
			usrAdsInfo.setRemainingTm(cursor.getString(cursor
					.getColumnIndex("remainingTm")));

			returnList.add(usrAdsInfo);
		}
		cursor.close();
		return returnList;
	}

	/**
	 * Same mapping as getActiveAds, restricted to adsFlg = 2, and it also fills unlockNum and the
	 * start and end timestamps.
	 */
	public List<AdsVO> getUnlockedAds(String accountID) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db
				.query("lucky_usradsinfo", new String[] { "id", "adsID",
						"smallPicture", "picture", "adsGold", "title", "endDt",
						"requiredTm", "remainingTm", "unlockNum", "startDtTm",
						"endDtTm" }, "accountID=? and adsFlg =2",
						new String[] { accountID }, null, null, null);
		List<AdsVO> returnList = new ArrayList<AdsVO>();
		while (cursor.moveToNext()) {
			AdsVO usrAdsInfo = new AdsVO();
			usrAdsInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
			usrAdsInfo.setAdsID(cursor.getInt(cursor.getColumnIndex("adsID")));
			usrAdsInfo.setSmallPicture(cursor.getString(cursor
					.getColumnIndex("smallPicture")));
			usrAdsInfo.setPicture(cursor.getString(cursor
					.getColumnIndex("picture")));
			usrAdsInfo.setAdsGold(cursor.getInt(cursor
					.getColumnIndex("adsGold")));
			usrAdsInfo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			usrAdsInfo.setEndDt(cursor.getString(cursor.getColumnIndex("endDt")));
			usrAdsInfo.setRequiredTm(cursor.getInt(cursor
					.getColumnIndex("requiredTm")));
			usrAdsInfo.setRemainingTm(cursor.getString(cursor
					.getColumnIndex("remainingTm")));
			usrAdsInfo.setUnlockNum(cursor.getInt(cursor
					.getColumnIndex("unlockNum")));
			usrAdsInfo.setStartDtTm(cursor.getString(cursor
					.getColumnIndex("startDtTm")));
			usrAdsInfo.setEndDtTm(cursor.getString(cursor
					.getColumnIndex("endDtTm")));

			returnList.add(usrAdsInfo);
		}
		cursor.close();
		return returnList;
	}

	/**
	 * Returns null when no row matches. If several rows share the pair, the loop overwrites the
	 * object each time, so the last row the cursor yields is returned.
	 */
	public AdsVO getAds(String accountID, int adsID) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db
				.query("lucky_usradsinfo", new String[] { "id", "adsID",
						"smallPicture", "picture", "adsGold", "title", "endDt",
						"requiredTm", "remainingTm", "summary", "autoLink",
						"category", "startDtTm", "endDtTm" },
						"accountID=? and adsID=?", new String[] { accountID,
								String.valueOf(adsID) }, null, null, null);
		AdsVO usrAdsInfo = null;
		while (cursor.moveToNext()) {
			usrAdsInfo = new AdsVO();
			usrAdsInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
			usrAdsInfo.setAdsID(cursor.getInt(cursor.getColumnIndex("adsID")));
			usrAdsInfo.setSmallPicture(cursor.getString(cursor
					.getColumnIndex("smallPicture")));
			usrAdsInfo.setPicture(cursor.getString(cursor
					.getColumnIndex("picture")));
			usrAdsInfo.setAdsGold(cursor.getInt(cursor
					.getColumnIndex("adsGold")));
			usrAdsInfo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			usrAdsInfo.setEndDt(cursor.getString(cursor.getColumnIndex("endDt")));
			usrAdsInfo.setRequiredTm(cursor.getInt(cursor
					.getColumnIndex("requiredTm")));
			usrAdsInfo.setRemainingTm(cursor.getString(cursor
					.getColumnIndex("remainingTm")));
			usrAdsInfo.setSummary(cursor.getString(cursor
					.getColumnIndex("summary")));
			usrAdsInfo.setAutoLink(cursor.getString(cursor
					.getColumnIndex("autoLink")));
			// category is read as text and parsed; a NULL category gives a null string, and
			// Integer.parseInt then throws NumberFormatException.
			usrAdsInfo.setCategory(Integer.parseInt((cursor.getString(cursor
					.getColumnIndex("category")))));
			usrAdsInfo.setStartDtTm(cursor.getString(cursor
					.getColumnIndex("startDtTm")));
			usrAdsInfo.setEndDtTm(cursor.getString(cursor
					.getColumnIndex("endDtTm")));

		}
		cursor.close();
		return usrAdsInfo;
	}

	/**
	 * Removes every row with this account and ad pair, so any duplicates go as well.
	 */
	public void deleteAds(String accountID, int adsID) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("lucky_usradsinfo", "accountID=? and adsID=?", new String[] {
				accountID, String.valueOf(adsID) });
	}

	/**
	 * Clears every unlocked row of the account and leaves the active rows in place.
	 */
	public void deleteUnlockedAds(String accountID) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("lucky_usradsinfo", "accountID=? and adsFlg=2",
				new String[] { accountID });
	}

	/**
	 * Updates nothing when the pair has no row. Both values are written as strings, and the
	 * INTEGER affinity of adsFlg and unlockNum makes SQLite store them as numbers, so the stored
	 * "2" matches the adsFlg=2 filters.
	 */
	public void markUnlocked(String accountID, int adsID, int unlockNum) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("adsFlg", "2");
		cv.put("unlockNum", String.valueOf(unlockNum));
		db.update("lucky_usradsinfo", cv, "accountID=? and adsID=?",
				new String[] { accountID, String.valueOf(adsID) });

	}

	/**
	 * adsID arrives as a String here, so String.valueOf passes it through unchanged. A new
	 * SimpleDateFormat is built on each call because that class must not be shared across threads.
	 * The pattern always produces 19 characters in the device's default time zone.
	 */
	public void setStartTime(String accountID, String adsID) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		cv.put("startDtTm", sdf.format(new Date(System.currentTimeMillis())));
		db.update("lucky_usradsinfo", cv, "accountID=? and adsID=?",
				new String[] { accountID, String.valueOf(adsID) });

	}

	/**
	 * Mirrors setStartTime but writes endDtTm.
	 */
	public void setEndTime(String accountID, String adsID) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		cv.put("endDtTm", sdf.format(new Date(System.currentTimeMillis())));
		db.update("lucky_usradsinfo", cv, "accountID=? and adsID=?",
				new String[] { accountID, String.valueOf(adsID) });

	}
}
