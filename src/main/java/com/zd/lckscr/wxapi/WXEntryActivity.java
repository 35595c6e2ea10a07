/*
 * Activity that finishes as soon as it is created, plus a static helper that posts an account id
 * to the share endpoint.
 */
package com.zd.lckscr.wxapi;

import java.util.HashMap;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.net.ApiRequestTask;

/**
 * 分享回调入口（微信 SDK 未接入，打开即关闭）；reportShare 把一次成功的分享报给服务器，由服务器记分享金币。
 */
public class WXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishing inside onCreate means the activity never shows anything.
		finish();
	}

	public static void reportShare(Context context, String accountID) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accountID", accountID);
		// The application context is passed, so the request holds no reference to a short-lived
		// activity.
		new ApiRequestTask(map, AppUtils.buildUrl("index.php/api/user/Share"), context.getApplicationContext()).execute();
	}
}
