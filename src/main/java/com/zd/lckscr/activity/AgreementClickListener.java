/*
 * Click handler that starts AgreementActivity from the held RegisterOneActivity. It passes no
 * extras and does not finish the registration screen.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the agreement activity from the registration screen.
 */
class AgreementClickListener implements View.OnClickListener {
    final RegisterOneActivity activity;
    AgreementClickListener(RegisterOneActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        activity.startActivity(intent);
    }
}
