/*
 * Runs on the Timer's background thread, so it only posts an empty message to the activity's
 * handler, which updates the view on its own thread.
 */
package com.zd.lckscr.activity;

import java.util.TimerTask;

/**
 * Ticks the wallet's message ticker from the poll timer.
 */
class PollTimerTask extends TimerTask {
	final MyWalletActivity activity;

	PollTimerTask(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
