/*
 * Passes the fixed label "1小时后" to LockTimeClickListener, which does all the work.
 */
package com.zd.lckscr.activity;

/**
 * Delay "1小时后".
 */
class OneHourClickListener extends LockTimeClickListener {
    OneHourClickListener(SetPswLockActivity activity) {
        super(activity, "1小时后");
    }
}
