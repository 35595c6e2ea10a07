/*
 * Every click hands the activity and the withdrawal channel constant to
 * ExchangeTabClickListener.show, which does the listing.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * The "withdraw" tab: lists the cash withdrawals only.
 */
class WithdrawTabClickListener implements View.OnClickListener {
	final ForRecordActivity activity;

	WithdrawTabClickListener(ForRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ExchangeTabClickListener.show(activity, ExchangeTabClickListener.CHANNEL_WITHDRAW);
	}
}
