/*
 * Routes clicks by view id. The back button finishes the screen. Each amount button calls
 * selectAmount with its yuan value, passing itself as the chosen view. The next button calls
 * submit. Any other id is ignored.
 */
package com.zd.lckscr.activity;

import android.view.View;

import com.zd.lckscr.R;

/**
 * Back, the three amounts and the submit button of the phone-credit screen.
 */
class TariffeClickListener implements View.OnClickListener {
	final TariffeActivity activity;

	TariffeClickListener(TariffeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_btn_user_tar_left_back:
				activity.finish();
				break;
			case R.id.tar_30:
				activity.selectAmount(30, v);
				break;
			case R.id.tar_50:
				activity.selectAmount(50, v);
				break;
			case R.id.tar_100:
				activity.selectAmount(100, v);
				break;
			case R.id.next_btn_tar:
				activity.submit();
				break;
			default:
				break;
		}
	}
}
