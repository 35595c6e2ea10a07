/*
 * Completion callback for the login request started by LoginClickListener. It reaches the login
 * screen through listener.activity, and the entered name and password through the listener's
 * fields.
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
 * The login answer: accepted saves the account and password for the next start and opens main;
 * refused shows the server's message and stays on the login screen.
 */
class LoginCallback extends ApiRequestTask {
    final LoginClickListener listener;

    LoginCallback(LoginClickListener listener, HashMap<String, String> map, String url, Context context) {
        super(map, url, context);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(Object result) {
        LoginActivity activity = listener.activity;
        Map<String, Object> map = new Gson().fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
        // The progress dialog is closed on every success reply, before the flag is checked.
        activity.progressDialog.dismiss();
        if (String.valueOf(map.get("flag")).equals("1")) {
            // Credentials are saved only after the server accepts them, using the values copied
            // into the listener when the request was sent.
            activity.session.setAccountID(listener.name);
            activity.session.setPasswd(listener.password);
            activity.startActivity(new Intent(activity, MainActivity.class));
            // The login screen is finished, so back from main does not return to it.
            activity.finish();
        } else {
            Toast.makeText(activity.getApplication(), String.valueOf(map.get("message")), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onFailure(Throwable e) {
        LoginActivity activity = listener.activity;
        activity.progressDialog.dismiss();
        // A failed request leaves the entered fields intact so the user can press login again.
        Toast.makeText(activity.getApplication(), activity.getString(R.string.access_error), Toast.LENGTH_LONG).show();
    }
}
