package com.zd.lckscr.activity;

import android.view.View;

/**
 * Cancels the background dialog when the cancel button is tapped.
 */
class CancelDialogClickListener implements View.OnClickListener {
    /**
     * Closes the background dialog without changing the background.
     */
    final PersonalCenterActivity activity;

    CancelDialogClickListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.mainBgDialog.cancel();
    }
}
