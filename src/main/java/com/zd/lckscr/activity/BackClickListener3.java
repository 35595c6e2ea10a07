package com.zd.lckscr.activity;

import android.view.View;

/**
 * Closes the FAQ screen.
 */
class BackClickListener3 implements View.OnClickListener {
    final FaqActivity activity;

    BackClickListener3(FaqActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
