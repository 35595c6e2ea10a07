/*
 * Click handler for the about entry of SettingsActivity. Each tap starts a new AboutActivity
 * through an explicit intent and passes no extras.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the about screen.
 */
class AboutClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    AboutClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }
}
