/*
 * Handles the answer to RegisterTwoActivity's request for a new SMS code. Success only confirms
 * with a toast and leaves the countdown running. A refusal or a failed request goes through stop,
 * which shows the reason, cancels the activity's timer and resets the resend button, so the user
 * can ask again at once.
 */
package com.zd.lckscr.activity;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.lckscr.R;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The resend answer: sent, or the message and the resend button back at once.
 */
class VerifyCodeTask extends ApiRequestTask {
    final RegisterTwoActivity activity;

    VerifyCodeTask(RegisterTwoActivity activity, HashMap<String, Object> map, String url, Context context) {
        super(map, url, context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        Map<String, Object> map = new Gson().fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
        if (String.valueOf(map.get("flag")).equals("1")) {
            Toast.makeText(activity.getApplication(), "验证码已发送，请查收短信", Toast.LENGTH_SHORT).show();
        } else {
            stop(String.valueOf(map.get("message")));
        }
    }

    @Override
    protected void onFailure(Throwable e) {
        stop(activity.getString(R.string.access_error));
    }

    private void stop(String message) {
        Toast.makeText(activity.getApplication(), message, Toast.LENGTH_LONG).show();
        activity.timer.cancel();
        activity.resetGetAgainButton();
    }
}
