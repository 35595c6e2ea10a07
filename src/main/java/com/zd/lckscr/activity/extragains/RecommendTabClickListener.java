/*
 * The back button finishes the tab host. Any other click asks the host for the activity it is
 * currently showing and reloads it when that is the reward list or the recommendation list; for
 * any other tab it does nothing.
 */
package com.zd.lckscr.activity.extragains;

import android.app.Activity;
import android.view.View;

import com.zd.lckscr.R;

/**
 * Back closes the invite tabs; refresh reloads the list of the tab on show.
 */
class RecommendTabClickListener implements View.OnClickListener {
	final RecommendMainActivity activity;

	RecommendTabClickListener(RecommendMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_btn_recommend_left_back) {
			activity.finish();
			return;
		}
		Activity current = activity.getCurrentActivity();
		if (current instanceof MyRewardActivity) {
			((MyRewardActivity) current).loadRewards();
		} else if (current instanceof RecommendAllActivity) {
			((RecommendAllActivity) current).loadRecommendAll();
		}
	}
}
