/*
 * Back-button handler of AgreementActivity. Finishing returns to the screen that opened the
 * agreement, such as the about screen.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * Closes the user agreement screen.
 */
class AgreementBackListener implements View.OnClickListener {
    final AgreementActivity activity;

    AgreementBackListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
