/*
 * Base listener for the delay choices. Subclasses only pass their label, and every click saves
 * that same fixed text.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * Stores one delay label under "NeedPswLock" and closes the screen; the labels are the ones
 * showSelectedTime matches.
 */
class LockTimeClickListener implements View.OnClickListener {
    final SetPswLockActivity activity;
    private final String label;

    LockTimeClickListener(SetPswLockActivity activity, String label) {
        this.activity = activity;
        this.label = label;
    }
    @Override
    public void onClick(View v) {
        // commit writes synchronously, so the value is stored before the screen closes.
        activity.prefs.edit().putString("NeedPswLock", label).commit();
        activity.finish();
    }
}
