/*
 * Keeps IndividualityActivity's pswLockOn flag and its preference in step with the switch, and
 * applies the choice at once through the shared static keyguardLock.
 */
package com.zd.lckscr.activity;

import com.zd.lckscr.ui.SlideSwitch;

/**
 * Stores "onoff_psw_sys" and turns the system keyguard off (on) or back on (off).
 */
class SystemLockSwitchListener implements SlideSwitch.OnSwitchChangedListener {
    final IndividualityActivity activity;

    SystemLockSwitchListener(IndividualityActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSwitchChanged(SlideSwitch view, boolean on) {
        activity.pswLockOn = on;
        activity.prefs.edit().putBoolean("onoff_psw_sys", on).commit();
        // The keyguard call comes after the write, so the stored value already matches the switch
        // when the call runs.
        if (on) {
            IndividualityActivity.keyguardLock.disableKeyguard();
        } else {
            IndividualityActivity.keyguardLock.reenableKeyguard();
        }
    }
}
