/*
 * Runs three warm-up calls once per process: creating the images directory, building the
 * UserPreferences instance and building the shared HttpClient. The synchronized static flag makes
 * every later call do nothing.
 */
package com.zd.lckscr.bootstrap;

import android.content.Context;

import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;
import com.zd.lckscr.http.HttpClientFactory;

/**
 * 启动准备：建好图片目录，备好会话与 HttpClient。可重复调用。
 */
public class AppBootstrap {
	private static boolean done;

	public static synchronized void init(Context context) {
		if (!done) {
			AppUtils.getAppDirectory(context);
			UserPreferences.getInstance(context);
			HttpClientFactory.getHttpClient();
			done = true;
		}
	}
}
