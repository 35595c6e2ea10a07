/*
 * The header refresh reapplies the current adType through switchAdType, the same call the type
 * buttons make, so a pull down restarts that type's listing.
 */
package com.zd.lckscr.activity;

import com.zd.lckscr.ui.PullToRefreshView;

/**
 * Pull down on the ads grid: reloads the first page of the current type.
 */
class PullDownListener implements PullToRefreshView.OnHeaderRefreshListener {
    final RubImgActivity activity;

    PullDownListener(RubImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.switchAdType(activity.adType);
    }
}
