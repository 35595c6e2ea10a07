/*
 * Click handler of AlarmActivity that stops the ringing before leaving.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * Stops the alarm sound and closes the alarm screen.
 */
class AlarmOffListener implements View.OnClickListener {
    final AlarmActivity activity;

    AlarmOffListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The isFinishing check keeps a second tap from calling stop on a MediaPlayer that was
        // already released, which would throw IllegalStateException.
        if (activity.isFinishing()) {
            return;
        }
        activity.mediaPlayer.stop();
        activity.mediaPlayer.release();
        activity.finish();
    }
}
