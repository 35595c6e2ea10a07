/*
 * Only fixes the label; LockTimeClickListener saves it and closes the screen.
 */
package com.zd.lckscr.activity;

/**
 * Delay "15分钟后".
 */
class FifteenMinClickListener extends LockTimeClickListener {
    FifteenMinClickListener(SetPswLockActivity activity) {
        super(activity, "15分钟后");
    }
}
