/*
 * On a pull-up, starts loadRewards and at once tells the refresh view the footer refresh is
 * complete, without waiting for the request's answer.
 */
package com.zd.lckscr.activity.extragains;

import com.zd.lckscr.ui.PullToRefreshView;

/**
 * Pull up: loads the next page.
 */
class MyRewardLoadMoreListener implements PullToRefreshView.OnFooterRefreshListener {
	final MyRewardActivity activity;

	MyRewardLoadMoreListener(MyRewardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		activity.loadRewards();
		activity.refreshView.onFooterRefreshComplete();
	}
}
