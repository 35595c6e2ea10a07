/*
 * Dialog button handler that finishes AppStartActivity, whichever button index it receives.
 */
package com.zd.lckscr.activity;

import android.content.DialogInterface;

/**
 * "取消" on a forced update: the app cannot go on with this version, so the splash closes.
 */
class UpdateCancelListener implements DialogInterface.OnClickListener {
    final AppStartActivity activity;

    UpdateCancelListener(AppStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
