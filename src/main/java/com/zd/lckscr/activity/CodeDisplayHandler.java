package com.zd.lckscr.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Reflects incoming authorization code updates into the UI on the main thread.
 */
class CodeDisplayHandler extends Handler {
    /**
     * Shows the code that CodeFetchCallback sends in the message bundle under "value".
     */
    final RegisterThreeActivity activity;

    CodeDisplayHandler(RegisterThreeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        // A missing key shows as the text "null".
        activity.reGainText.setText(String.valueOf(bundle.get("value")));
    }
}
