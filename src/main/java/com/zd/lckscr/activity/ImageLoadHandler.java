/*
 * Receives the result message of the download: a what equal to ImageLoadTask.LOAD_OK takes the
 * success path and any other value takes the error path; obj carries the text shown either way.
 */
package com.zd.lckscr.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.service.TimeService;
import com.zd.lckscr.task.ImageLoadTask;

/**
 * Result of the big ad's picture download: done, the grab is recorded (and runs when none ran);
 * failed, the dialog offers a retry.
 */
class ImageLoadHandler extends Handler {
    final RubImgBigActivity activity;

    ImageLoadHandler(RubImgBigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // String.valueOf keeps a null obj from throwing; it becomes the text "null".
        String text = String.valueOf(msg.obj);
        if (msg.what == ImageLoadTask.LOAD_OK) {
            activity.recordAdView(activity);
            if (activity.userSession.getAdsState()) {
                activity.startService(new Intent(activity, TimeService.class));
            }
            activity.getAdsButton.setText("已使用广告");
            // The button is relabeled and disabled, so the same ad cannot be grabbed again from
            // this screen.
            activity.setButtonEnabled(activity.getAdsButton, false);
            activity.retryDialog.dismiss();
            AppUtils.showToast(activity, text);
        } else {
            activity.showErrorMessage(text);
            // On failure the dialog stays open and its retry part becomes visible.
            activity.retryContent.setVisibility(View.VISIBLE);
        }
    }
}
