/*
 * Message handler for AppStartActivity.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Leaves the splash: what 3 opens the main screen and closes the splash.
 */
class StartHandler extends Handler {
    final AppStartActivity activity;

    StartHandler(AppStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other values of what are ignored, so only what 3 leaves the splash; finishing afterwards
        // keeps the splash off the back stack.
        if (msg.what == 3) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
