package com.zd.lckscr.activity.extragains;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {
	final ExtraGainsActivity activity;
	
	AutoScrollTask(ExtraGainsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Loops on the timer thread until the screen is destroyed. While auto-scroll is allowed it
		// advances one page every 3000 ms.
		while (!activity.isDestroyed()) {
			if (activity.autoScrollAllowed) {
				ExtraGainsActivity.currentBannerIndex++;
				activity.bannerHandler.sendEmptyMessage(0);
				activity.sleepQuietly(3000);
			}
		}
	}
}
