/*
 * Settings entry for the FAQ: a click starts FaqActivity from the held SettingsActivity, which
 * stays open beneath it.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the FAQ list.
 */
class FaqClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    FaqClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FaqActivity.class));
    }
}
