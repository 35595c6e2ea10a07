/*
 * Starts RegisterOneActivity from the guide without extras and without finishing the guide, so
 * back returns to the guide.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.view.View;

/**
 * The guide's register button: opens registration step one.
 */
class RegisterClickListener implements View.OnClickListener {
    final GuideActivity activity;

    RegisterClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RegisterOneActivity.class));
    }
}
