/*
 * Back button of the password lock screen; finishing the activity returns to the screen below it
 * in the back stack.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * Closes the password lock screen.
 */
class PasswordBackListener implements View.OnClickListener {
    final PasswordLockActivity activity;

    PasswordBackListener(PasswordLockActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
