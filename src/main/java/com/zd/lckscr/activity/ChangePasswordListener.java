/*
 * Click handler on PasswordLockActivity that opens ChangePwdActivity through an explicit intent.
 * Nothing is read or passed along.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the password change screen; no separate lock PIN is stored.
 */
class ChangePasswordListener implements View.OnClickListener {
    final PasswordLockActivity activity;

    ChangePasswordListener(PasswordLockActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ChangePwdActivity.class));
    }
}
