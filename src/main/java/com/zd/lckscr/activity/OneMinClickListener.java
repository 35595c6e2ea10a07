/*
 * Passes the fixed label "1分钟后" to LockTimeClickListener, which does all the work.
 */
package com.zd.lckscr.activity;

/**
 * Delay "1分钟后".
 */
class OneMinClickListener extends LockTimeClickListener {
    OneMinClickListener(SetPswLockActivity activity) {
        super(activity, "1分钟后");
    }
}
