/*
 * Defines the SQLite schema of the local store: a user table keyed by accountID and an ad table
 * with no key. On first open it creates both tables in one transaction. Any version change drops
 * both tables and rebuilds them empty, which discards the stored data. A single shared instance
 * serves both DAO classes.
 */
package com.zd.lckscr.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static DatabaseHelper instance;

	public DatabaseHelper(Context context) {
		// Opens the database file at schema version 5; raising this number makes onUpgrade run on
		// existing installs, which wipes both tables.
		super(context, "zhendaolucky_db", null, 5);
	}

	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Because both CREATE statements run inside one transaction, an exception in the second
		// one reaches endTransaction without setTransactionSuccessful, and neither table is
		// committed.
		db.beginTransaction();
		try {
			createUsrInfoTable(db);
			createUsrAdsInfoTable(db);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	// 创建用户信息表
	private void createUsrInfoTable(SQLiteDatabase db) {
		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append("CREATE TABLE [lucky_usrinfo] (");
		sbBuffer.append("[accountID] VARCHAR(20) PRIMARY KEY, ");
		sbBuffer.append("[tel] varchar(20), ");
		sbBuffer.append("[nicknm] varchar(20), ");
		sbBuffer.append("[headPic] varchar(255), ");
		sbBuffer.append("[gender] INTEGER, ");
		sbBuffer.append("[titlePagePic] INTEGER, ");
		sbBuffer.append("[unlockNum] INTEGER, ");
		sbBuffer.append("[adsID] INTEGER, ");
		sbBuffer.append("[adTime] VARCHAR(200), ");
		sbBuffer.append("[rank] varchar(20), ");
		sbBuffer.append("[currentGold] INTEGER, ");
		sbBuffer.append("[mmoney] INTEGER, ");
		sbBuffer.append("[emoney] INTEGER, ");
		sbBuffer.append("[omeony] INTEGER, ");
		sbBuffer.append("[outmeony] INTEGER, ");
		sbBuffer.append("[totalAccountGold] INTEGER) ");
		db.execSQL(sbBuffer.toString());
	}

	// 创建广告信息表
	private void createUsrAdsInfoTable(SQLiteDatabase db) {
		StringBuffer sBuffer = new StringBuffer();
		// No primary key or unique constraint; AdsDao.insertAds deletes before inserting so each
		// account and ad pair keeps a single row.
		sBuffer.append("CREATE TABLE [lucky_usradsinfo] (");
		sBuffer.append("[id] INTEGER, ");
		sBuffer.append("[adsID] INTEGER, ");// 广告ID
		sBuffer.append("[accountID] VARCHAR(20), ");
		sBuffer.append("[unlockNum] INTEGER, ");
		sBuffer.append("[category] INTEGER, ");
		sBuffer.append("[smallPicture] varchar(20), ");
		sBuffer.append("[picture] varchar(20), ");
		sBuffer.append("[title] varchar(20), ");
		sBuffer.append("[summary] varchar(20), ");
		sBuffer.append("[autoLink] VARCHAR(100), ");
		sBuffer.append("[telephone] VARCHAR(20), ");
		sBuffer.append("[adsGold] INTEGER, ");
		sBuffer.append("[totleQty] INTEGER, ");
		sBuffer.append("[requiredTm] INTEGER, ");
		sBuffer.append("[remainingTm] INTEGER, ");
		sBuffer.append("[endDt] varchar(20), ");
		sBuffer.append("[adsFlg] INTEGER, ");// 2已经解锁
		sBuffer.append("[startDtTm] varchar(20), ");
		sBuffer.append("[endDtTm] varchar(20)) ");
		db.execSQL(sBuffer.toString());

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops the tables whatever oldVersion and newVersion are, then recreates the current
		// schema through onCreate.
		db.execSQL("DROP TABLE IF EXISTS lucky_usrinfo");
		db.execSQL("DROP TABLE IF EXISTS lucky_usradsinfo");
		onCreate(db);
	}
}
