/*
 * Only fixes the label; LockTimeClickListener saves it and closes the screen.
 */
package com.zd.lckscr.activity;

/**
 * Delay "5分钟后".
 */
class FiveMinClickListener extends LockTimeClickListener {
    FiveMinClickListener(SetPswLockActivity activity) {
        super(activity, "5分钟后");
    }
}
