/*
 * Reuses RubButton1Listener with type 1, which marks rubButton2 red.
 */
package com.zd.lckscr.activity;

/**
 * Ad type filter 小广告 (1).
 */
class RubButton2Listener extends RubButton1Listener {
    RubButton2Listener(RubImgActivity activity) {
        super(activity, 1);
    }
}
