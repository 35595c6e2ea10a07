/*
 * Holds IntroduceActivity and overrides nothing, so any message that arrived would be dropped.
 */
package com.zd.lckscr.activity;

import android.os.Handler;

/**
 * The introduction's handler; nothing sends to it.
 */
class IntroduceHandler extends Handler {
    final IntroduceActivity activity;

    IntroduceHandler(IntroduceActivity activity) {
        this.activity = activity;
    }
}
