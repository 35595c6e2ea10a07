/*
 * Keeps IndividualityActivity's statusBarOn field and its preferences in step whenever the status
 * bar switch flips.
 */
package com.zd.lckscr.activity;

import com.zd.lckscr.ui.SlideSwitch;

/**
 * Stores the status bar switch under "statusbar".
 */
class StatusBarSwitchListener implements SlideSwitch.OnSwitchChangedListener {
    final IndividualityActivity activity;

    StatusBarSwitchListener(IndividualityActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSwitchChanged(SlideSwitch view, boolean on) {
        activity.statusBarOn = on;
        // commit writes synchronously, so the value is stored before the callback returns.
        activity.prefs.edit().putBoolean("statusbar", on).commit();
    }
}
