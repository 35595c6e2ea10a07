/*
 * The footer refresh only calls loadAds; RubImgActivity decides which page to fetch and when the
 * footer stops.
 */
package com.zd.lckscr.activity;

import com.zd.lckscr.ui.PullToRefreshView;

/**
 * Pull up on the ads grid: loads the next page.
 */
class PullUpListener implements PullToRefreshView.OnFooterRefreshListener {
    final RubImgActivity activity;

    PullUpListener(RubImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        activity.loadAds();
    }
}
