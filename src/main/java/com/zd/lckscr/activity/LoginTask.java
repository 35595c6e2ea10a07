/*
 * Startup login callback for AppStartActivity. Both success and a failed request send message 3 to
 * the activity's handler; only an explicit refusal leaves that path.
 */
package com.zd.lckscr.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs in with the saved account at start. Accepted: uploads the used ads and opens main.
 * Refused: the guide. Server unreachable: main, as when offline.
 */
class LoginTask extends ApiRequestTask {
    final AppStartActivity activity;

    LoginTask(AppStartActivity activity, HashMap<String, String> map, String url, Context context) {
        super(map, url, context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        Map<String, Object> map = new Gson().fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
        if (String.valueOf(map.get("flag")).equals("1")) {
            // The used ads are uploaded before message 3 is sent.
            activity.uploadUsedAds();
            activity.handler.sendEmptyMessage(3);
        } else {
            Toast.makeText(activity.getApplication(), String.valueOf(map.get("message")), Toast.LENGTH_LONG).show();
            // A refusal opens the guide and finishes the start screen, so back does not return to
            // it.
            activity.startActivity(new Intent(activity, GuideActivity.class));
            activity.finish();
        }
    }

    @Override
    protected void onFailure(Throwable e) {
        // No toast here; the same message 3 as success keeps startup moving.
        activity.handler.sendEmptyMessage(3);
    }
}
