/*
 * Switches RubImgActivity from its ad dialog to its share menu.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * The share row of the ad dialog: closes the dialog and opens the share menu.
 */
class ShareLayoutClickListener implements View.OnClickListener {
    final RubImgActivity activity;

    ShareLayoutClickListener(RubImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adDialog.dismiss();
        // The menu is made visible before its show animation starts, so the animation plays on a
        // view that is shown.
        activity.menuLayout.setVisibility(View.VISIBLE);
        activity.menuLayout.startAnimation(activity.showAnim);
        activity.menuVisible = true;
    }
}
