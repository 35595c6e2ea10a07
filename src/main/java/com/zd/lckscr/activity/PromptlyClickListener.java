/*
 * Passes the fixed label "立即" to LockTimeClickListener, which does all the work.
 */
package com.zd.lckscr.activity;

/**
 * Delay "立即".
 */
class PromptlyClickListener extends LockTimeClickListener {
    PromptlyClickListener(SetPswLockActivity activity) {
        super(activity, "立即");
    }
}
