/*
 * Only supplies its label to the LockTimeClickListener constructor.
 */
package com.zd.lckscr.activity;

/**
 * Delay "3分钟后".
 */
class ThreeMinClickListener extends LockTimeClickListener {
    ThreeMinClickListener(SetPswLockActivity activity) {
        super(activity, "3分钟后");
    }
}
