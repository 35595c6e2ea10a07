/*
 * Loops inside a single timer run, picking the next banner page and handing it to ScrollHandler
 * for display.
 */
package com.zd.lckscr.activity;

import java.util.TimerTask;

/**
 * Turns the banner one page every 3000 ms while no finger is on it, until the screen is gone.
 */
class ScrollTimerTask extends TimerTask {
	final ExchangeActivity activity;

	ScrollTimerTask(ExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.autoScroll && !activity.isDestroyed()) {
			if (activity.touchIdle) {
				// Wraps past the last image: with 4 images, page 3 gives (3 + 1) % 4 = 0.
				activity.pageIndex = (ExchangeActivity.currentPage + 1) % ExchangeActivity.guideImages.length;
				activity.scrollHandler.sendEmptyMessage(0);
			}
			activity.sleep(3000);
		}
	}
}
