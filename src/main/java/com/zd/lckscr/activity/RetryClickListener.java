/*
 * Hides the retry area before calling loadAdImages, so it disappears while the pictures are
 * fetched again.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * Downloads the big ad's pictures again.
 */
class RetryClickListener implements View.OnClickListener {
    final RubImgBigActivity activity;

    RetryClickListener(RubImgBigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retryContent.setVisibility(View.GONE);
        activity.loadAdImages();
    }
}
