/*
 * The dialog and which button are ignored; the only effect is the call to routeToNextScreen.
 */
package com.zd.lckscr.activity;

import android.content.DialogInterface;

/**
 * "暂不更新" on an optional update: routing goes on.
 */
class LaterUpdateListener implements DialogInterface.OnClickListener {
    final AppStartActivity activity;

    LaterUpdateListener(AppStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.routeToNextScreen();
    }
}
