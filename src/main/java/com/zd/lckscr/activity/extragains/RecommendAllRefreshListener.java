/*
 * On a pull-down, calls the same loadRecommendAll as the pull-up listener and immediately ends the
 * header refresh animation; the answer arrives later through RecommendAllRequestTask.
 */
package com.zd.lckscr.activity.extragains;

import com.zd.lckscr.ui.PullToRefreshView;

/**
 * Pull down: asks for the next page (the page number is the activity's own).
 */
class RecommendAllRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
	final RecommendAllActivity activity;

	RecommendAllRefreshListener(RecommendAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		activity.loadRecommendAll();
		activity.refreshView.onHeaderRefreshComplete();
	}
}
