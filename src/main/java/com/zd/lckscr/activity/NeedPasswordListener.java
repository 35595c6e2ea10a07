/*
 * Click handler on the password lock screen that starts SetPswLockActivity with no extras and
 * expects no result back.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the choice of delay before the password lock.
 */
class NeedPasswordListener implements View.OnClickListener {
    final PasswordLockActivity activity;

    NeedPasswordListener(PasswordLockActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SetPswLockActivity.class));
    }
}
