/*
 * Timer task of ForhetPswActivity that posts 0 to countdownHandler, where CountdownHandler
 * decrements and shows the count on the UI thread.
 */
package com.zd.lckscr.activity;

import java.util.TimerTask;

/**
 * Timer tick of the reset screen's countdown, handed to the UI thread.
 */
class CountdownTimerTask extends TimerTask {
    final ForhetPswActivity activity;

    CountdownTimerTask(ForhetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownHandler.sendEmptyMessage(0);
    }
}
