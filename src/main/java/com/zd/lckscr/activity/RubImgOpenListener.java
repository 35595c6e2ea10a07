/*
 * Starts MakeMoneyActivity from the ads grid without extras; the grid stays open below it.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the list of the ads the user holds, where one is chosen to run.
 */
class RubImgOpenListener implements View.OnClickListener {
    final RubImgActivity activity;

    RubImgOpenListener(RubImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MakeMoneyActivity.class));
    }
}
