/*
 * Click handler for the send-SMS button on RegisterOneActivity. It checks the network, the phone
 * format and the day's send count in that order, and returns with a toast at the first failure. If
 * all three pass, it shows progressDialog and starts SendSmsCallback with the phone text as both
 * tel and accountID.
 */
package com.zd.lckscr.activity;

import android.view.View;
import android.widget.Toast;

import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.ui.LoadingDialog;

import java.util.HashMap;

/**
 * Validates the phone number locally and sends the SMS verification request
 * to the server.
 */
class SendSmsClickListener implements View.OnClickListener {
    final RegisterOneActivity activity;
    SendSmsClickListener(RegisterOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkConnected(activity)) {
            Toast.makeText(activity.getApplication(), R.string.message_noconnect, Toast.LENGTH_LONG).show();
            return;
        }
        if(!RegisterOneActivity.isValidPhone(activity.phoneEdit.getText().toString())) {
            Toast.makeText(activity, "亲，请输入正确的手机号码!", Toast.LENGTH_LONG).show();
            return;
        }
        // Only a count above 5 is refused: counts 0 through 5 still send, so a count of 5 passes
        // and 6 does not.
        if(activity.userSession.getSmsCountToday() > 5) {
            Toast.makeText(activity, "亲，今天发验证吗短信的次数已经超过5次， 请明天再试!", Toast.LENGTH_LONG).show();
            return;
        }
        // The dialog is created on the first send and reshown on later ones.
        if(activity.progressDialog == null) {
            activity.progressDialog = LoadingDialog.create(activity);
        } else {
            activity.progressDialog.show();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tel", activity.phoneEdit.getText().toString());
        params.put("accountID", activity.phoneEdit.getText().toString());
        String smsUrl = AppUtils.buildUrl("index.php/api/user/mobile");
        new SendSmsCallback(this, params, smsUrl, activity.getApplicationContext()).execute();
    }
}
