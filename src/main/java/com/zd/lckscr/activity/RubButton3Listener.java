/*
 * Reuses RubButton1Listener with type 2, which marks rubButton3 red.
 */
package com.zd.lckscr.activity;

/**
 * Ad type filter 大广告 (2).
 */
class RubButton3Listener extends RubButton1Listener {
    RubButton3Listener(RubImgActivity activity) {
        super(activity, 2);
    }
}
