/*
 * Flips the stored password-lock switch, then has the activity redraw its state from the
 * preferences.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * Turns the password lock on or off and shows the new state.
 */
class PasswordOnOffListener implements View.OnClickListener {
    final PasswordLockActivity activity;

    PasswordOnOffListener(PasswordLockActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // A missing key reads as false, so the first click turns the lock on; commit writes
        // synchronously, so refreshState sees the new value.
        activity.prefs.edit().putBoolean("onoff_psw", !activity.prefs.getBoolean("onoff_psw", false)).commit();
        activity.refreshState();
    }
}
