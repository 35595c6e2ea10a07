/*
 * Click handler that calls openGallery on the held activity and cancels headDialog once that call
 * returns.
 */
package com.zd.lckscr.activity;

import android.view.View;

class DismissPickerClickListener implements View.OnClickListener {
    final PersonalCenterActivity activity;

    DismissPickerClickListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.openGallery();
        activity.headDialog.cancel();
    }
}
