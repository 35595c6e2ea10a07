/*
 * Receiver tied to one screen when it is built; any broadcast it gets closes that screen.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes its screen on broadcast: the lock screen ("finishlockscreen") unlocks through closeLock,
 * the ads grid ("finishRubImgActivity") finishes.
 */
class FinishReceiver extends BroadcastReceiver {
    final Activity activity;

    FinishReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The activity's type chooses the path and the intent's action is never read, so only the
        // registration decides which broadcasts arrive.
        if (activity instanceof LockScreen1Activity) {
            ((LockScreen1Activity) activity).closeLock();
        } else {
            activity.finish();
        }
    }
}
