package com.zd.lckscr.activity;

import android.view.View;

/**
 * Closes the big ad's download dialog (CancelClickListener does the same for its cancel button).
 */
class CloseClickListener2 implements View.OnClickListener {
    final RubImgBigActivity activity;

    CloseClickListener2(RubImgBigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retryDialog.dismiss();
    }
}
