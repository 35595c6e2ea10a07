/*
 * Starts ExpandableListActivity with a plain startActivity, so no result comes back to this
 * listener, and IndividualityActivity stays underneath.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the city picker; the chosen city shows again on resume.
 */
class WeatherLayoutClickListener implements View.OnClickListener {
    final IndividualityActivity activity;

    WeatherLayoutClickListener(IndividualityActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ExpandableListActivity.class));
    }
}
