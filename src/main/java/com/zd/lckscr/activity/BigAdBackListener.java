/*
 * Back handler of RubImgBigActivity.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * Leaves the big-ad screen, stopping its countdown.
 */
class BigAdBackListener implements View.OnClickListener {
    final RubImgBigActivity activity;

    BigAdBackListener(RubImgBigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // countdownTimer is null when no countdown was started. Cancelling it keeps
        // BigAdCountdownTask from ticking after the screen is gone.
        if (activity.countdownTimer != null) {
            activity.countdownTimer.cancel();
        }
        activity.finish();
    }
}
