/*
 * Runs on the looper of the thread that created it, so the page that ScrollTimerTask picks on its
 * timer thread is applied to the ViewPager there.
 */
package com.zd.lckscr.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * Shows the page ScrollTimerTask chose, on the UI thread.
 */
@SuppressLint("HandlerLeak")
class ScrollHandler extends Handler {
	final ExchangeActivity activity;

	ScrollHandler(ExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The message carries no data: pageIndex is read when the message is handled, and the
		// value of what is ignored.
		activity.viewPager.setCurrentItem(activity.pageIndex);
	}
}
