/*
 * Keeps IndividualityActivity's voiceOn field and its stored "volice" flag in step with the sound
 * switch; commit writes before the callback returns.
 */
package com.zd.lckscr.activity;

import com.zd.lckscr.ui.SlideSwitch;

/**
 * Stores the sound switch under "volice".
 */
class VoiceSwitchListener implements SlideSwitch.OnSwitchChangedListener {
    final IndividualityActivity activity;

    VoiceSwitchListener(IndividualityActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSwitchChanged(SlideSwitch view, boolean on) {
        activity.voiceOn = on;
        activity.prefs.edit().putBoolean("volice", on).commit();
    }
}
