/*
 * Handler of LockScreen1Activity. ClockTask also posts 0 here when the running ad's time has run
 * out, so both expiry and an unlock slide close the lock.
 */
package com.zd.lckscr.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Slider results of the lock screen: 0 unlocks, 1 (the slider's left end) shows the running ad.
 */
class DialogHandler extends Handler {
    final LockScreen1Activity activity;

    DialogHandler(LockScreen1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.closeLock();
        } else if (msg.what == 1) {
            activity.showAdIfReady();
        }
    }
}
