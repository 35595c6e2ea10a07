/*
 * Click handler on the about screen that starts AgreementActivity through an explicit intent, with
 * no extras.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the user agreement.
 */
class AboutServerAgreementListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutServerAgreementListener(AboutActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AgreementActivity.class));
    }
}
