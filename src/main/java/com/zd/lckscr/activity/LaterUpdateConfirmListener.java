/*
 * Confirm button of the optional update dialog: it opens the download through
 * UpdateConfirmListener.openDownload and then routes on, so startup still continues.
 */
package com.zd.lckscr.activity;

import android.content.DialogInterface;

/**
 * "更新" on an optional update: opens the download address, and routing goes on.
 */
class LaterUpdateConfirmListener implements DialogInterface.OnClickListener {
    final AppStartActivity activity;

    LaterUpdateConfirmListener(AppStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateConfirmListener.openDownload(activity);
        activity.routeToNextScreen();
    }
}
