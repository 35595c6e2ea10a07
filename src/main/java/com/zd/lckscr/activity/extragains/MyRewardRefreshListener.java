/*
 * On a pull-down, calls the same loadRewards as the pull-up listener and immediately ends the
 * header refresh animation; the answer arrives later through MyRewardRequestTask.
 */
package com.zd.lckscr.activity.extragains;

import com.zd.lckscr.ui.PullToRefreshView;

/**
 * Pull down: asks for the next page (the page number is the activity's own).
 */
class MyRewardRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
	final MyRewardActivity activity;

	MyRewardRefreshListener(MyRewardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		activity.loadRewards();
		activity.refreshView.onHeaderRefreshComplete();
	}
}
