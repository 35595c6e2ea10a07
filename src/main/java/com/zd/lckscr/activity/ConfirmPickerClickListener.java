/*
 * Click handler that calls openCamera on the held activity and cancels headDialog once that call
 * returns.
 */
package com.zd.lckscr.activity;

import android.view.View;

class ConfirmPickerClickListener implements View.OnClickListener {
    final PersonalCenterActivity activity;

    ConfirmPickerClickListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.openCamera();
        activity.headDialog.cancel();
    }
}
