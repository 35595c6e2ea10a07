/*
 * Forwards a header pull on the records list to ForRecordActivity.loadRecords, which decides which
 * page to ask for.
 */
package com.zd.lckscr.activity;

import com.zd.lckscr.ui.PullToRefreshView;

/**
 * Pull down: asks for the next page (the page number is the activity's own); LoadRecordsTask ends the pull.
 */
class RefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
	final ForRecordActivity activity;

	RefreshListener(ForRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		activity.loadRecords();
	}
}
