/*
 * Page-click handler for IntroduceActivity that finishes only when pageIndex is the last index,
 * one less than the dot count; with 4 dots, only page 3 closes it.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * A tap on the last introduction page closes the introduction.
 */
class ViewPagerClickListener implements View.OnClickListener {
    final IntroduceActivity activity;

    ViewPagerClickListener(IntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pageIndex == activity.dotViews.size() - 1) {
            activity.finish();
        }
    }
}
