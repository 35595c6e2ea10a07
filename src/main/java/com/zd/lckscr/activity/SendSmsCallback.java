/*
 * Response handler for the SMS request started by SendSmsClickListener. Any flag other than "1"
 * cancels progressDialog and shows the server's message, while flag "1" calls requestAuthCode on
 * the registration activity. A request failure cancels the dialog and shows access_error.
 */
package com.zd.lckscr.activity;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zd.lckscr.R;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the result of the SMS verification request and either requests
 * the code or displays an error.
 */
class SendSmsCallback extends ApiRequestTask {
    /**
     * Holds the click listener; the registration activity is reached as listener.activity.
     */
    final SendSmsClickListener listener;

    SendSmsCallback(SendSmsClickListener listener, HashMap<String, String> map, String url, Context context) {
        super(map, url, context);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(Object result) {
        Gson json = new Gson();
        Map<String, Object> data = json.fromJson(result.toString(), new SendSmsTypeToken(this).getType());
        // A missing flag or message becomes the text "null" through String.valueOf, so such a
        // response takes the error branch.
        String code = String.valueOf(data.get("flag"));
        String msg = String.valueOf(data.get("message"));
        if(!code.equals("1")) {
            listener.activity.progressDialog.cancel();
            Toast.makeText(listener.activity.getApplication(), msg, Toast.LENGTH_LONG).show();
        } else {
            // The progress dialog is not cancelled on this branch, so it stays as
            // SendSmsClickListener showed it while requestAuthCode runs.
            listener.activity.requestAuthCode();
        }
    }
    @Override
    protected void onFailure(Throwable e) {
        listener.activity.progressDialog.cancel();
        Toast.makeText(listener.activity.getApplication(), listener.activity.getString(R.string.access_error), Toast.LENGTH_LONG).show();
    }
}
