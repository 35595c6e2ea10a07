/*
 * Keeps the activity's pushMsgOn field and the stored preference in step: both get the new switch
 * state on every change, and the preference is committed at once.
 */
package com.zd.lckscr.activity;

import com.zd.lckscr.ui.SlideSwitch;

/**
 * Stores the push messages switch under "push_msg".
 */
class PushMsgSwitchListener implements SlideSwitch.OnSwitchChangedListener {
    final IndividualityActivity activity;

    PushMsgSwitchListener(IndividualityActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSwitchChanged(SlideSwitch view, boolean on) {
        activity.pushMsgOn = on;
        activity.prefs.edit().putBoolean("push_msg", on).commit();
    }
}
