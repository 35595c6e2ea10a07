/*
 * Runnable that posts activity.tempFile to the UpdateImg endpoint through uploadFile. Any
 * exception cancels loadingDialog and reports the error through showUploadError.
 */
package com.zd.lckscr.activity;

import com.zd.lckscr.common.AppUtils;

/**
 * Runs the avatar file upload on a background thread.
 */
class AvatarUploadTask implements Runnable {
    final PersonalCenterActivity activity;

    AvatarUploadTask(PersonalCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
            String uploadUrl = AppUtils.buildUrl("index.php/api/user/UpdateImg");
            activity.uploadFile(uploadUrl, activity.tempFile);
        } catch (Exception e) {
            activity.loadingDialog.cancel();
            activity.showUploadError();
        }
    }
}
