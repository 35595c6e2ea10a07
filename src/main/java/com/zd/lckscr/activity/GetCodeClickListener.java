/*
 * Validates the phone number and then the network; either failed check shows a toast and returns
 * with nothing changed. Once both pass, the button is locked into a 60-second countdown and the
 * code request is sent.
 */
package com.zd.lckscr.activity;

import android.view.View;
import android.widget.Toast;

import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;

/**
 * "获取验证码" on the reset screen: a valid number and a network, then the code request and the
 * 60 s countdown.
 */
class GetCodeClickListener implements View.OnClickListener {
    final ForhetPswActivity activity;

    GetCodeClickListener(ForhetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String number = activity.phoneInput.getText().toString();
        if (!ForhetPswActivity.isPhoneValid(number)) {
            Toast.makeText(activity, "亲，请输入正确的手机号码!", Toast.LENGTH_LONG).show();
            return;
        }
        if (!AppUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity.getApplication(), R.string.message_noconnect, Toast.LENGTH_LONG).show();
            return;
        }
        // Stored only after both checks pass, so phone always holds a number that passed
        // isPhoneValid.
        activity.phone = number;
        activity.getCodeButton.setEnabled(false);
        activity.getCodeButton.setBackgroundResource(R.drawable.button_gray_selector);
        // The countdown is set and the label written right away, so the first text reads 重新获取60秒
        // before startCountdown runs.
        activity.countdown = 60;
        activity.getCodeButton.setText("重新获取" + activity.countdown + "秒");
        activity.startCountdown();
        activity.requestCode();
    }
}
