package com.zd.lckscr.util.annotation;

import android.content.Context;

import com.zd.lckscr.common.AppUtils;

/**
 * 网络是否连通（同 AppUtils.isNetworkAvailable）。
 */
public class ConnectionChecker {
	/**
	 * Static wrapper that answers by calling AppUtils.isNetworkAvailable directly.
	 */
	public static boolean isConnected(Context context) {
		return AppUtils.isNetworkAvailable(context);
	}
}
