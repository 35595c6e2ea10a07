/*
 * Fetches the latest release record for AppStartActivity and caches it in the user_info
 * preferences. It then hands over to checkVersionUpdate on success, refusal and failure alike, so
 * start-up goes on whatever the answer.
 */
package com.zd.lckscr.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the server's current release in "user_info" (version, necessary, Updates, url), then lets
 * the splash compare versions. A refused or failed check compares with what was kept before.
 */
class UpdateVersionTask extends ApiRequestTask {
    final AppStartActivity activity;

    UpdateVersionTask(AppStartActivity activity, HashMap<String, String> map, String url, Context context) {
        super(map, url, context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        Gson gson = new Gson();
        Map<String, Object> map = gson.fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
        if (String.valueOf(map.get("flag")).equals("1")) {
            // data is turned back into a string and parsed into its own map, and each field is
            // stored through String.valueOf, so a missing field is saved as the text "null".
            Map<String, Object> data = gson.fromJson(String.valueOf(map.get("data")), new TypeToken<Map<String, Object>>() {}.getType());
            // All four keys go into one edit and one commit, so a reader sees either the old
            // release record or the new one, never a mix.
            activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                    .putString("version", String.valueOf(data.get("version")))
                    .putString("necessary", String.valueOf(data.get("necessary")))
                    .putString("Updates", String.valueOf(data.get("Updates")))
                    .putString("url", String.valueOf(data.get("url")))
                    .commit();
        }
        // Runs after commit returns, so checkVersionUpdate reads the values just stored.
        activity.checkVersionUpdate();
    }

    @Override
    protected void onFailure(Throwable e) {
        activity.checkVersionUpdate();
    }
}
