package com.zd.lckscr.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Displays toast messages passed from background threads to the UI thread.
 */
class ToastMessageHandler extends Handler {
    final PersonalCenterActivity activity;

    ToastMessageHandler(PersonalCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message message) {
        // String.valueOf turns a null obj into the text "null" rather than throwing.
        String text = String.valueOf(message.obj);
        Toast.makeText(activity.getApplication(), text, Toast.LENGTH_LONG).show();
    }
}
