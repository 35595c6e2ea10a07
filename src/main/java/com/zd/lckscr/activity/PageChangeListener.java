/*
 * Keeps the introduction's dot indicators in step with the pager; only page selection is handled,
 * and scroll events are ignored.
 */
package com.zd.lckscr.activity;

import android.support.v4.view.ViewPager;

import com.zd.lckscr.R;

/**
 * The dots follow the page: the current one white, the one left black.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final IntroduceActivity activity;

    PageChangeListener(IntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // lastPage must already hold a valid index into dotViews before the first selection. The
        // old dot is reset before the new one is lit, so selecting the same page again leaves it
        // white.
        activity.dotViews.get(activity.lastPage).setBackgroundResource(R.drawable.guide_dot_black);
        activity.dotViews.get(position).setBackgroundResource(R.drawable.guide_dot_white);
        activity.lastPage = position;
        // pageIndex gets the same value as lastPage, so other code on the activity can read the
        // current page from it.
        activity.pageIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}
}
