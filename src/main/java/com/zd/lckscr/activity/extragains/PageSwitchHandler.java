/*
 * Runs on the UI thread for each message and moves bannerPager to currentBannerIndex modulo the
 * image count, so 3 wraps back to page 0.
 */
package com.zd.lckscr.activity.extragains;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak") 
class PageSwitchHandler extends Handler {
	final ExtraGainsActivity activity;
	
	PageSwitchHandler(ExtraGainsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.bannerPager.setCurrentItem(ExtraGainsActivity.currentBannerIndex % ExtraGainsActivity.bannerImages.length);
	}
}
