/*
 * Back-button handler of IndividualityActivity. Finishing returns to the screen below it on the
 * back stack.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * Closes the personalization screen.
 */
class BackButtonListener implements View.OnClickListener {
    final IndividualityActivity activity;

    BackButtonListener(IndividualityActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
