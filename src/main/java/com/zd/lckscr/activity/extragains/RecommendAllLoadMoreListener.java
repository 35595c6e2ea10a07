/*
 * On a pull-up, starts loadRecommendAll and at once tells the refresh view the footer refresh is
 * complete, without waiting for the request's answer.
 */
package com.zd.lckscr.activity.extragains;

import com.zd.lckscr.ui.PullToRefreshView;

/**
 * Pull up: loads the next page.
 */
class RecommendAllLoadMoreListener implements PullToRefreshView.OnFooterRefreshListener {
	final RecommendAllActivity activity;

	RecommendAllLoadMoreListener(RecommendAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		activity.loadRecommendAll();
		activity.refreshView.onFooterRefreshComplete();
	}
}
