/*
 * Back handler for the city picker: a click only finishes the held activity and returns to the
 * previous screen unchanged.
 */
package com.zd.lckscr.activity;

import android.view.View;

/**
 * Closes the city picker without choosing a city.
 */
class ExpandableListBackListener implements View.OnClickListener {
    final ExpandableListActivity activity;

    ExpandableListBackListener(ExpandableListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
