/*
 * Timer task of LockScreen1Activity. It runs off the UI thread and reports through timeHandler and
 * dialogHandler.
 */
package com.zd.lckscr.activity;

import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.common.UserPreferences;

import java.util.TimerTask;

/**
 * Runs every second: counts the running ad's time down and refreshes the clock. At zero the lock
 * closes if the shown ad is still the session's ad; otherwise ads are switched off.
 */
class ClockTask extends TimerTask {
    final LockScreen1Activity activity;

    ClockTask(LockScreen1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserPreferences session = UserPreferences.getInstance(activity);
        if (session.getRemainingTime() > 0) {
            // Remaining time is in milliseconds: 5000 becomes 4000, and formatTime renders the new
            // value for timeHandler to show.
            session.setRemainingTime(session.getRemainingTime() - 1000);
            activity.info = AppUtils.formatTime(session.getRemainingTime());
            activity.timeHandler.sendEmptyMessage(0);
        } else if (activity.ad != null && activity.ad.getAdsID() == session.getAdsId()) {
            activity.dialogHandler.sendEmptyMessage(0);
        } else {
            session.setAdsState(false);
        }
    }
}
