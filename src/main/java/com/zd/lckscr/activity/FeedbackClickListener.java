/*
 * Settings entry for feedback: a click starts FeedbackActivity with an explicit intent and leaves
 * SettingsActivity open beneath it, so back returns there.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the feedback thread.
 */
class FeedbackClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    FeedbackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }
}
