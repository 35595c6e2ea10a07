/*
 * A click records which kind of grab was chosen, shows the dialog and schedules the check; the
 * plain constructor passes 0.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * Grabs the big ad (GetAdsByScoreClickListener: paid with score): the download dialog opens and
 * the grab is sent shortly after.
 */
class GetAdsClickListener implements View.OnClickListener {
    final RubImgBigActivity activity;
    /**
     * 0 for the plain grab, 1 when paid with score; it never changes after construction and is
     * copied into adGetType before the dialog opens.
     */
    private final int getType;

    GetAdsClickListener(RubImgBigActivity activity) {
        this(activity, 0);
    }

    GetAdsClickListener(RubImgBigActivity activity, int getType) {
        this.activity = activity;
        this.getType = getType;
    }

    @Override
    public void onClick(View v) {
        activity.adGetType = getType;
        activity.retryDialog.show();
        activity.scheduleStartCheck();
    }
}
