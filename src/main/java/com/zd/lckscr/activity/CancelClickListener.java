package com.zd.lckscr.activity;

/**
 * Cancels the big ad's download dialog.
 */
class CancelClickListener extends CloseClickListener2 {
    CancelClickListener(RubImgBigActivity activity) {
        super(activity);
    }
}
