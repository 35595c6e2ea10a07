/*
 * Static helpers for two things: a bound flag kept in the private "baidu_push" preferences, and a
 * reader of string meta-data from the application's manifest entry. getMetaData is a plain alias
 * of getMetaValue.
 */
package com.zd.lckscr.baidu;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 百度推送：绑定标志与清单 application 的 meta-data。
 */
public class BaiduConfig {
	private static final String PREFS = "baidu_push";

	/** 推送是否已绑定（由推送的绑定回调写入）。 */
	public static boolean isPushBound(Context context) {
		// Defaults to false, so an install that has never stored the flag counts as not bound.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("bound", false);
	}

	public static void setPushBound(Context context, boolean bound) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("bound", bound).apply();
	}

	/** 读 application 的 meta-data，没有时返回 null。 */
	public static String getMetaValue(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Returns null when the application has no meta-data bundle or no string under name;
			// NameNotFoundException also ends in null.
			return info.metaData == null ? null : info.metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getMetaData(Context context, String name) {
		return getMetaValue(context, name);
	}
}
