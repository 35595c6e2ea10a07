/*
 * Placeholder handler on the exchange screen: every click shows the same fixed toast and changes
 * nothing else.
 */
package com.zd.lckscr.activity;

import android.view.View;

import com.zd.lckscr.common.AppUtils;

/**
 * The market is not open yet; same notice as DiscoverActivity.
 */
class MarketClickListener implements View.OnClickListener {
	final ExchangeActivity activity;

	MarketClickListener(ExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.showToast(activity, "敬请期待~");
	}
}
