/*
 * Click handler for a settings row that starts IndividualityActivity on top of SettingsActivity,
 * which stays open underneath.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the personalization screen.
 */
class SecondSettingClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SecondSettingClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, IndividualityActivity.class));
    }
}
