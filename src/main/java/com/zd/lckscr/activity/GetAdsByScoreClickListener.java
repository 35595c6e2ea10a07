/*
 * Passes getType 1 to GetAdsClickListener, which copies it into adGetType on each click.
 */
package com.zd.lckscr.activity;

/**
 * Grabs the big ad paid with score (adGetType 1).
 */
class GetAdsByScoreClickListener extends GetAdsClickListener {
    GetAdsByScoreClickListener(RubImgBigActivity activity) {
        super(activity, 1);
    }
}
