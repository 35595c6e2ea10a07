/*
 * Back button for the exchange record list: a click only finishes the held ForRecordActivity.
 */
package com.zd.lckscr.activity;

import android.view.View;

class ForRecordBackListener implements View.OnClickListener {
	final ForRecordActivity activity;

	ForRecordBackListener(ForRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
