/*
 * Background service that owns a ScreenStateReceiver for screen-on and screen-off broadcasts. The
 * receiver is registered in onCreate and unregistered in onDestroy, so it lives exactly as long as
 * the service. Binding is not supported.
 */
package com.zd.lckscr.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * 锁屏服务：运行期间监听亮屏/灭屏（只能在代码中注册），由 ScreenStateReceiver 弹出锁屏。
 */
public class StarLockService extends Service {
	/** 锁屏界面的 Intent，由 ScreenStateReceiver 第一次使用时创建。 */
	Intent lockIntent = null;
	private ScreenStateReceiver screenReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		screenReceiver = new ScreenStateReceiver(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenReceiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Asks the system to recreate the service after killing it; the intent is ignored, so a
		// null redelivery does no harm.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenReceiver);
		super.onDestroy();
	}
}
