/*
 * Click handler that calls finish on the held PersonalCenterActivity; it saves nothing and ignores
 * the clicked view.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * Closes the personal center screen when tapped.
 */
class CloseClickListener implements View.OnClickListener {
    final PersonalCenterActivity activity;

    CloseClickListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
