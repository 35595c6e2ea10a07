/*
 * UI-thread handler that CountdownTimerTask posts to once per tick.
 */
package com.zd.lckscr.activity;

import android.os.Handler;
import android.os.Message;

/**
 * One countdown tick a second on the reset screen's code button; at 0 the timer stops and the
 * button can be used again.
 */
class CountdownHandler extends Handler {
    final ForhetPswActivity activity;

    CountdownHandler(ForhetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // countdown is decremented before it is shown, so starting from 60 the first tick reads
        // 59. Reaching 0 cancels the timer and restores the button.
        activity.countdown--;
        if (activity.countdown > 0) {
            activity.getCodeButton.setText("重新获取" + activity.countdown + "秒");
        } else {
            activity.countdownTimer.cancel();
            activity.resetCodeButton();
        }
    }
}
