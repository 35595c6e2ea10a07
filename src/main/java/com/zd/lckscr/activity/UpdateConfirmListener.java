/*
 * Button handler for the update dialog that opens the stored download address and then finishes
 * AppStartActivity. openDownload is static so that any activity can open the same address.
 */
package com.zd.lckscr.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "更新" on a forced update: opens the download address kept by UpdateVersionTask and closes the
 * splash.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final AppStartActivity activity;

    UpdateConfirmListener(AppStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        openDownload(activity);
        activity.finish();
    }

    static void openDownload(Activity activity) {
        // Reads the "url" entry that UpdateVersionTask stores after an accepted version check.
        String url = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("url", "");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
