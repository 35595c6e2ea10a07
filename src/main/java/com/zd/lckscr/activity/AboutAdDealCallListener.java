/*
 * Click handler on the about screen. It passes the ad_call_phone string resource to the dialer as
 * a tel: URI.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zd.lckscr.R;

/**
 * Dials the ad cooperation number.
 */
class AboutAdDealCallListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutAdDealCallListener(AboutActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // ACTION_DIAL only fills in the number in the dialer, and the user still has to press
        // call, so no call permission is involved.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.ad_call_phone))));
    }
}
