/*
 * Click handler for the website entry on the about screen. The website string resource is parsed
 * as a URI and offered to any app that can view it.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zd.lckscr.R;

/**
 * Opens the official site.
 */
class AboutGovNetListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutGovNetListener(AboutActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.website))));
    }
}
