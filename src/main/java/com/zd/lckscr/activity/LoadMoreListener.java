/*
 * Footer-pull handler for the exchange record list: the view argument is unused, and each pull
 * only calls loadRecords again.
 */
package com.zd.lckscr.activity;

import com.zd.lckscr.ui.PullToRefreshView;

/**
 * Pull up: loads the next page; LoadRecordsTask ends the pull.
 */
class LoadMoreListener implements PullToRefreshView.OnFooterRefreshListener {
	final ForRecordActivity activity;

	LoadMoreListener(ForRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		activity.loadRecords();
	}
}
