/*
 * Handles the answer to the password reset request; the loading dialog is cancelled whatever the
 * outcome, and only flag "1" closes the screen.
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
 * The user/FindPwd answer: accepted closes the reset screen (back to login); refused shows the
 * server's message.
 */
class ResetPasswordTask extends ApiRequestTask {
    final ForhetPswActivity activity;

    ResetPasswordTask(ForhetPswActivity activity, HashMap<String, String> map, String url, Context context) {
        super(map, url, context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        Map<String, Object> map = new Gson().fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
        // Cancelled before the flag is checked, so both branches, including a refused answer,
        // leave no dialog over the screen.
        activity.loadingDialog.cancel();
        if (String.valueOf(map.get("flag")).equals("1")) {
            Toast.makeText(activity.getApplication(), "密码已重置，请登录", Toast.LENGTH_LONG).show();
            // Finishing returns to the screen below it in the back stack.
            activity.finish();
        } else {
            Toast.makeText(activity.getApplication(), String.valueOf(map.get("message")), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onFailure(Throwable e) {
        activity.loadingDialog.cancel();
        Toast.makeText(activity.getApplication(), activity.getString(R.string.access_error), Toast.LENGTH_LONG).show();
    }
}
