package com.zd.lckscr.activity;

import android.view.View;

/**
 * Closes the password reset screen.
 */
class BackClickListener5 implements View.OnClickListener {
    final ForhetPswActivity activity;

    BackClickListener5(ForhetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
