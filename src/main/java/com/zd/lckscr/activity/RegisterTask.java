/*
 * Handles the answer to the registration request of step two. The loading dialog is dismissed in
 * every outcome. Only flag "1" stores the account and moves on to step three. A refusal or a
 * network failure leaves the user on step two with a toast.
 */
package com.zd.lckscr.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.lckscr.R;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The user/reg answer: accepted saves the number and password as the account and opens step
 * three; refused shows the server's message.
 */
class RegisterTask extends ApiRequestTask {
    final RegisterTwoActivity activity;

    RegisterTask(RegisterTwoActivity activity, HashMap<String, Object> map, String url, Context context) {
        super(map, url, context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        Map<String, Object> map = new Gson().fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
        activity.loadingDialog.dismiss();
        if (String.valueOf(map.get("flag")).equals("1")) {
            // The phone number doubles as the account ID; both it and the password come from the
            // activity's fields, not from the answer.
            activity.prefs.setAccountID(activity.phone);
            activity.prefs.setPasswd(activity.password);
            // The resend countdown is stopped before step three opens, so it no longer runs while
            // step two stays in the back stack.
            activity.timer.cancel();
            activity.startActivity(new Intent(activity, RegisterThreeActivity.class));
        } else {
            Toast.makeText(activity.getApplication(), String.valueOf(map.get("message")), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onFailure(Throwable e) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity.getApplication(), activity.getString(R.string.access_error), Toast.LENGTH_LONG).show();
    }
}
