/*
 * Handles the resend button on registration step two. Without a network nothing changes. Otherwise
 * the button is disabled and grayed, the countdown starts, and the code is sent.
 */
package com.zd.lckscr.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;

/**
 * "重新获取": asks for a new SMS code and starts the 60 s countdown again.
 */
class ResendCodeListener implements View.OnClickListener {
    final RegisterTwoActivity activity;

    ResendCodeListener(RegisterTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity.getApplication(), R.string.message_noconnect, Toast.LENGTH_LONG).show();
            return;
        }
        Button button = (Button) v;
        button.setEnabled(false);
        button.setBackgroundResource(R.drawable.button_gray_selector);
        // The countdown is set before the first text and before startCountdown, since
        // RegisterTwoHandler decrements it on each tick.
        activity.countdown = 60;
        button.setText("重新获取" + activity.countdown + "秒");
        activity.startCountdown();
        activity.sendVerifyCode();
    }
}
