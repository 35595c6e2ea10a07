/*
 * Pops up a dialog in the MyDialog style that reuses the illustration layout and replaces its
 * detail text with the share-rules string.
 */
package com.zd.lckscr.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zd.lckscr.R;

/**
 * Shows the share rules of big ads.
 */
class ShareDetailClickListener implements View.OnClickListener {
    final RubImgBigActivity activity;

    ShareDetailClickListener(RubImgBigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.illustration_dialog);
        ((TextView) dialog.findViewById(R.id.illustration_detail)).setText(R.string.share_rule_msg);
        // Besides the back key, a tap outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
