/*
 * Receives the countdown ticks of registration step two and updates its resend button text, ending
 * the countdown when it runs out.
 */
package com.zd.lckscr.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.zd.lckscr.R;

/**
 * One countdown tick a second: the resend button counts down, and at 0 the timer stops and the
 * button can be used again.
 */
class RegisterTwoHandler extends Handler {
    final RegisterTwoActivity activity;

    RegisterTwoHandler(RegisterTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The decrement comes first. With countdown 60, the first tick shows 59, and the tick that
        // reaches 0 cancels the timer instead of showing 0秒.
        activity.countdown--;
        if (activity.countdown > 0) {
            ((Button) activity.findViewById(R.id.get_again)).setText("重新获取" + activity.countdown + "秒");
        } else {
            activity.timer.cancel();
            activity.resetGetAgainButton();
        }
    }
}
