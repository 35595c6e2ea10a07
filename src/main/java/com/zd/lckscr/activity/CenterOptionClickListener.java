/*
 * Click handler whose only work is calling submitInvitedCode on the held PersonalCenterActivity;
 * it ignores which view was clicked.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * Submits the invited code when tapped.
 */
class CenterOptionClickListener implements View.OnClickListener {
    final PersonalCenterActivity activity;

    CenterOptionClickListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.submitInvitedCode();
    }
}
