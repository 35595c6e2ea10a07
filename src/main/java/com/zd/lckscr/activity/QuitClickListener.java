/*
 * Quit button on the settings screen; the click goes straight to the SysApplication singleton's
 * exit, not to the activity it holds.
 */
package com.zd.lckscr.activity;

import android.view.View;

import com.zd.lckscr.common.SysApplication;

/**
 * Quits the app: every registered activity is finished.
 */
class QuitClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    QuitClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        SysApplication.getInstance().exit();
    }
}
