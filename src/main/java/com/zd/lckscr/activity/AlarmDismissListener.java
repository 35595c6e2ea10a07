package com.zd.lckscr.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the start screen, stops the alarm sound and finishes this
 * activity when the dismiss button is tapped.
 */
class AlarmDismissListener implements View.OnClickListener {
    /**
     * Leaves the alarm screen for the start screen and shuts down the ringing sound.
     */
    final AlarmActivity activity;

    AlarmDismissListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isFinishing()) {
            return;
        }
        AlarmActivity.isAppOnTop(activity);
        Intent intent = new Intent(activity, AppStartActivity.class);
        activity.startActivity(intent);
        // Stop comes before release; after release the player can't be used again, so a second tap
        // on a finishing screen does nothing.
        activity.mediaPlayer.stop();
        activity.mediaPlayer.release();
        activity.finish();
    }
}
