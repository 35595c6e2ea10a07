/*
 * Static helpers shared across the app. URLs are built from a base address read once from manifest
 * meta-data, and request keys and cache keys are lowercase hex MD5 digests. The remaining helpers
 * convert times, read network state and show toasts.
 */
package com.zd.lckscr.common;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.zd.lckscr.DemoApplication;
import com.zd.lckscr.baidu.BaiduConfig;

/**
 * 公共工具：服务器地址、缓存键、时间格式、网络状态、提示。
 */
public class AppUtils {
	/** 请求签名用的密钥（服务器规则未知，占位）。 */
	private static final String KEY_SECRET = "lckscr";
	/**
	 * Index 0 is empty because Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so that
	 * field indexes this array directly.
	 */
	private static final String[] WEEK_NAMES = { "", "星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	private static String baseUrl;

	/** 服务器地址：清单中 application 的 meta-data "api_url"，读一次后保存。 */
	private static synchronized String getBaseUrl() {
		// The value is cached after the first non-null read; a null result is read again on the
		// next call.
		if (baseUrl == null) {
			baseUrl = BaiduConfig.getMetaValue(DemoApplication.getInstance(), "api_url");
		}
		return baseUrl;
	}

	/** 服务器相对路径 → 完整地址；只有给了参数时才用 String.format 填值。 */
	public static String buildUrl(String path, Object... args) {
		// Without args the path is used as it is, so a literal % in it is never taken as a format
		// code. For example, buildUrl("user/%s", 7) appends "user/7" to the base.
		return getBaseUrl() + (args.length > 0 ? String.format(path, args) : path);
	}

	public static String getApiUrl(String path, Object... args) {
		return buildUrl(path, args);
	}

	public static String format(String path, Object... args) {
		return buildUrl(path, args);
	}

	/** 请求的 "key" 字段：小写地址加密钥的 MD5。 */
	public static String buildKey(String url) {
		// The URL is lowercased before hashing, so URLs that differ only in case give the same
		// key.
		return md5(url.toLowerCase() + KEY_SECRET);
	}

	/** 图片缓存键，可作文件名。 */
	public static String toCacheKey(String url) {
		return md5(url);
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff maps each byte to 0..255, so negative bytes still print as two
				// digits; for example -1 gives "ff". The 16 digest bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// The Java platform is required to provide both MD5 and UTF-8, so this branch only
			// turns the checked exceptions into an unchecked one.
			throw new IllegalStateException(e);
		}
	}

	/** 广告所需时长（小时）→ 毫秒。 */
	public static Long parseTime(int requiredTm) {
		// The long literal makes the product long before it can overflow int; for example, 3 hours
		// gives 10800000.
		return requiredTm * 3600000L;
	}

	public static Long parseTimeToMillis(int requiredTm) {
		return parseTime(requiredTm);
	}

	/** 剩余时间：毫秒 → "HH:mm:ss"（小时可超过 24）。 */
	public static String formatTime(long millis) {
		// Negative input is clamped to zero. For example, 3725000 ms is 3725 s and formats as
		// "01:02:05"; 90000000 ms gives "25:00:00".
		long seconds = Math.max(0, millis) / 1000;
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** 锁屏时钟 "HH:mm"。 */
	public static String getLongTime(Date date) {
		return new SimpleDateFormat("HH:mm", Locale.US).format(date);
	}

	/** 锁屏日期 "M月d日 星期X"。 */
	public static String getNowDate() {
		Calendar c = Calendar.getInstance();
		return (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日 "
				+ WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK)];
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A null manager or no active network both count as offline.
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Activity activity, String text) {
		showToast(activity, text);
	}

	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/** 与 RegisterOneActivity.isValidPhone 同一规则。 */
	public static boolean isValidPhone(String phone) {
		// Eleven digits: the first is 1, the second 3, 4, 5 or 8. For example, "13812345678"
		// passes and "12812345678" fails.
		return !isEmpty(phone) && phone.matches("[1][3458]\\d{9}");
	}

	/** 应用的图片目录（无结尾分隔符），不存在时创建。 */
	public static String getAppDirectory(Context context) {
		File dir = new File(context.getFilesDir(), "images");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
