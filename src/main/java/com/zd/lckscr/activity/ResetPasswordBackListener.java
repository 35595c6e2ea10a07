/*
 * Back button of the password reset screen; it finishes the activity with no check or
 * confirmation.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * Closes the password reset screen.
 */
class ResetPasswordBackListener implements View.OnClickListener {
    final ForhetPswActivity activity;

    ResetPasswordBackListener(ForhetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
