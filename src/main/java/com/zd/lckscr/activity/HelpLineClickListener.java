/*
 * Settings entry for the help line: starts HelpLineActivity, whose dialog closes that screen on
 * any answer and returns here.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the help line prompt.
 */
class HelpLineClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    HelpLineClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, HelpLineActivity.class));
    }
}
