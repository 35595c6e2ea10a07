/*
 * A TimerTask whose single run posts what 1 to RubImgBigActivity's handler, so the grab request
 * starts on that handler's thread instead of the timer thread.
 */
package com.zd.lckscr.activity;

import java.util.TimerTask;

/**
 * Fires once after the grab dialog opened: the grab request is sent.
 */
class StartDelayTask extends TimerTask {
    final RubImgBigActivity activity;

    StartDelayTask(RubImgBigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
    }
}
