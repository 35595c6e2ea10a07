/*
 * Back button of the personal details form; it finishes the activity without saving any spinner
 * choice.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * Closes the personal details form.
 */
class PerDatBackListener implements View.OnClickListener {
    final PerDatActivity activity;

    PerDatBackListener(PerDatActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
