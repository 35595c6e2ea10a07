/*
 * Back-button handler of ChangePwdActivity. Finishing drops the typed passwords without sending
 * them.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * Closes the change password screen.
 */
class ChangePwdBackListener implements View.OnClickListener {
    final ChangePwdActivity activity;

    ChangePwdBackListener(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
