/*
 * Handler for LockScreen1Activity: every message, whatever its what, refreshes the time and date
 * texts from the clock at handling time, so the sender decides how often they update.
 */
package com.zd.lckscr.activity;

import android.os.Handler;
import android.os.Message;

import com.zd.lckscr.common.AppUtils;

import java.util.Date;

/**
 * Shows the current time and date on the lock screen.
 */
class TimeHandler extends Handler {
    final LockScreen1Activity activity;

    TimeHandler(LockScreen1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.timeText.setText(AppUtils.getLongTime(new Date()));
        activity.dateText.setText(AppUtils.getNowDate());
    }
}
