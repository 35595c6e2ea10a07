/*
 * Click handler on the ad dialog of LockScreen1Activity. Every view it is attached to opens
 * WebActivity with the ad's link and title as extras.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.view.View;

import com.zd.lckscr.R;
import com.zd.lckscr.common.UserPreferences;

/**
 * Opens the running ad's link from the lock screen's ad dialog; auto_link also makes the ad the
 * session's ad.
 */
class AdClickListener implements View.OnClickListener {
    final LockScreen1Activity activity;

    AdClickListener(LockScreen1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, WebActivity.class);
        it.putExtra("url", activity.ad.getAutoLink());
        it.putExtra("title", activity.ad.getTitle());
        // Only auto_link writes the ad id to UserPreferences and waits for a result. It uses its
        // own view id as the request code, so onActivityResult can tell this launch apart.
        if (v.getId() == R.id.auto_link) {
            UserPreferences.getInstance(activity).setAdsId(activity.ad.getAdsID());
            activity.startActivityForResult(it, R.id.auto_link);
        } else {
            activity.startActivity(it);
        }
    }
}
