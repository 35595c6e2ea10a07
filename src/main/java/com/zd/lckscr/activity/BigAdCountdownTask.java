/*
 * Timer task that drives the grab countdown.
 */
package com.zd.lckscr.activity;

import java.util.TimerTask;

/**
 * Each second takes one second off the big ad's time to its grab start.
 */
class BigAdCountdownTask extends TimerTask {
    final RubImgBigActivity activity;

    BigAdCountdownTask(RubImgBigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The decrement runs on the timer thread. The handler message moves the display update
        // onto the UI thread.
        activity.remainingSeconds--;
        activity.handler.sendEmptyMessage(0);
    }
}
