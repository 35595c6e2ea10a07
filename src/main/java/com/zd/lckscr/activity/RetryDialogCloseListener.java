/*
 * Dismisses the activity's retryDialog; it starts no download and changes no other state of the
 * big ad screen.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * Closes the big ad's download dialog (CancelClickListener does the same for its cancel button).
 */
class RetryDialogCloseListener implements View.OnClickListener {
    final RubImgBigActivity activity;

    RetryDialogCloseListener(RubImgBigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retryDialog.dismiss();
    }
}
