package com.zd.lckscr.activity;

import android.view.View;

/**
 * Closes the city picker without choosing a city.
 */
class BackClickListener2 implements View.OnClickListener {
    final ExpandableListActivity activity;

    BackClickListener2(ExpandableListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
