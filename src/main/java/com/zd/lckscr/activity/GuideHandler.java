/*
 * Handler owned by the guide screen that applies gallery moves on the thread it was created on;
 * messages with any other what are ignored.
 */
package com.zd.lckscr.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the guide gallery to the position the auto-scroll task sends as "pos" (what 1).
 */
class GuideHandler extends Handler {
    final GuideActivity activity;

    GuideHandler(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.gallery.setSelection(msg.getData().getInt("pos"));
        }
    }
}
