/*
 * Opens the system share chooser with plain text made of the ad's title, a space and bigAdsUrl,
 * and also uses the ad title as the chooser's heading.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.view.View;

/**
 * Shares the big-ad page's address.
 */
class ShareClickListener implements View.OnClickListener {
    final RubImgBigActivity activity;

    ShareClickListener(RubImgBigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.adsVo.getTitle() + " " + activity.bigAdsUrl);
        activity.startActivity(Intent.createChooser(send, activity.adsVo.getTitle()));
    }
}
