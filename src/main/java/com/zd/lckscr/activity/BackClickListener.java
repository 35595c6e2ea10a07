/*
 * Back handler typed to Activity rather than to one screen, so any activity can pass itself and
 * close when the button is tapped.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.view.View;

/**
 * A back button that closes its screen (registration step two, exchange).
 */
class BackClickListener implements View.OnClickListener {
    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
