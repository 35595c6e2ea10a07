/*
 * Handler on the UI thread of the big-ad screen. BigAdCountdownTask posts message 0 here every
 * tick, and message 1 sends the grab through saveAdsId.
 */
package com.zd.lckscr.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Big-ad screen: 0 shows the countdown to the grab start (stopping at zero), 1 sends the grab.
 */
class BigAdTimerHandler extends Handler {
    final RubImgBigActivity activity;

    BigAdTimerHandler(RubImgBigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.updateCountdownText(activity.remainingSeconds);
            // The text is updated before the check, so the count shows 0 and the timer is
            // cancelled on that same tick.
            if (activity.remainingSeconds <= 0 && activity.countdownTimer != null) {
                activity.countdownTimer.cancel();
            }
        } else if (msg.what == 1) {
            activity.saveAdsId();
        }
    }
}
