/*
 * Application subclass that keeps a static reference to itself and installs the crash handler when
 * the process starts.
 */
package com.zd.lckscr;

import com.baidu.frontia.FrontiaApplication;
import com.zd.lckscr.common.CrashHandler;

public class DemoApplication extends FrontiaApplication {
	private static DemoApplication instance;

	public static DemoApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		// Assigned before super.onCreate so getInstance already returns this object to anything
		// that runs during startup.
		instance = this;
		super.onCreate();
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		crashHandler.onCrashDone();
	}
}
