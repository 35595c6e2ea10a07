/*
 * Timer task of RegisterTwoActivity that only posts message 0 to its handler, because the timer
 * thread must not touch views.
 */
package com.zd.lckscr.activity;

import java.util.TimerTask;

/**
 * Timer tick of the resend countdown, handed to the UI thread.
 */
class CountdownTask extends TimerTask {
    final RegisterTwoActivity activity;

    CountdownTask(RegisterTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
