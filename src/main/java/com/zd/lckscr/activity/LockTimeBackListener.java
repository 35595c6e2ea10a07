/*
 * Back button for the lock delay screen: it only finishes, so the saved NeedPswLock value stays as
 * it was.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * Closes the lock delay screen without changing the delay.
 */
class LockTimeBackListener implements View.OnClickListener {
    final SetPswLockActivity activity;

    LockTimeBackListener(SetPswLockActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
