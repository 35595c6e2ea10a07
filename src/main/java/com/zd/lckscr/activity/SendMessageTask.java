/*
 * Handles the server's answer to a feedback post from FeedbackActivity, and cancels its loading
 * dialog before anything else on every outcome.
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
 * Sends one feedback message (message/add). The activity has already added the row, so only a
 * refusal is shown.
 */
class SendMessageTask extends ApiRequestTask {
    final FeedbackActivity activity;

    SendMessageTask(FeedbackActivity activity, HashMap<String, String> map, String url, Context context) {
        super(map, url, context);
        this.activity = activity;
    }
    @Override
    protected void onSuccess(Object result) {
        activity.loadingDialog.cancel();
        Map<String, Object> map = new Gson().fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
        // A flag other than "1" counts as a refusal, and so does a missing one, which
        // String.valueOf turns into "null"; the server's message is then shown.
        if (!String.valueOf(map.get("flag")).equals("1")) {
            Toast.makeText(activity, String.valueOf(map.get("message")), Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected void onFailure(Throwable e) {
        // A request that did not complete shows the generic access error, because no server
        // message is available.
        activity.loadingDialog.cancel();
        Toast.makeText(activity, R.string.access_error, Toast.LENGTH_LONG).show();
    }
}
