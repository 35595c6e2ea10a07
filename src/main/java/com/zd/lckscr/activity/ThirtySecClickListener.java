/*
 * Only supplies its label to the LockTimeClickListener constructor.
 */
package com.zd.lckscr.activity;

/**
 * Delay "30秒后".
 */
class ThirtySecClickListener extends LockTimeClickListener {
    ThirtySecClickListener(SetPswLockActivity activity) {
        super(activity, "30秒后");
    }
}
