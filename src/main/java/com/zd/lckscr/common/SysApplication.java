/*
 * A process-wide list of weak references to activities, so registering does not keep a closed
 * activity in memory. exit finishes those still alive and not already finishing, then empties the
 * list so later registrations start fresh.
 */
package com.zd.lckscr.common;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/**
 * 已打开界面的登记表：退出时逐个关闭（不是 Application）。
 */
public class SysApplication {
	private static SysApplication instance;
	private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(new WeakReference<Activity>(activity));
	}

	/** 关闭所有登记过、还没关闭的界面。 */
	public synchronized void exit() {
		for (WeakReference<Activity> ref : activities) {
			Activity activity = ref.get();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
