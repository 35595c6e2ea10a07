/*
 * Handles a tap on the lock screen's floating view: it starts WeatheActivity and does not finish
 * the lock screen, which keeps running beneath.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the weather screen over the lock screen.
 */
class FloatViewClickListener implements View.OnClickListener {
    final LockScreen1Activity activity;

    FloatViewClickListener(LockScreen1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent in = new Intent(activity, WeatheActivity.class);
        // isLock set to 1 marks this launch as coming from the lock screen.
        in.putExtra("isLock", 1);
        activity.startActivity(in);
    }
}
