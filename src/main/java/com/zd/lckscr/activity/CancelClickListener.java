/*
 * Adds nothing to RetryDialogCloseListener and takes all of its behaviour from it.
 */
package com.zd.lckscr.activity;

/**
 * Cancels the big ad's download dialog.
 */
class CancelClickListener extends RetryDialogCloseListener {
    CancelClickListener(RubImgBigActivity activity) {
        super(activity);
    }
}
