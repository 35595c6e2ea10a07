/*
 * Click handler whose only work is calling submitNickname on the held PersonalCenterActivity; it
 * ignores which view was clicked.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * Submits the edited nickname when tapped.
 */
class CenterActionClickListener implements View.OnClickListener {
    final PersonalCenterActivity activity;

    CenterActionClickListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.submitNickname();
    }
}
