/*
 * Click handler that only cancels the activity's headDialog, without calling openCamera or
 * openGallery.
 */
package com.zd.lckscr.activity;

import android.view.View;

class CancelPickerClickListener implements View.OnClickListener {
    final PersonalCenterActivity activity;

    CancelPickerClickListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.headDialog.cancel();
    }
}
