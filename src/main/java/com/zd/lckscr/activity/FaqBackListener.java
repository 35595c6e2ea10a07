/*
 * Back handler for the FAQ screen: a click only finishes the held FaqActivity and returns to
 * whichever screen opened it.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * Closes the FAQ screen.
 */
class FaqBackListener implements View.OnClickListener {
    final FaqActivity activity;

    FaqBackListener(FaqActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
