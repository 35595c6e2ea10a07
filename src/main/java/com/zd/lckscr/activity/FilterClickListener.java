/*
 * Hands off to ExchangeTabClickListener.show, the helper LoadRecordsTask also calls, and passes
 * null where a query would go.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * Drops the tab filter: every record is listed again.
 */
class FilterClickListener implements View.OnClickListener {
	final ForRecordActivity activity;

	FilterClickListener(ForRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ExchangeTabClickListener.show(activity, null);
	}
}
