/*
 * Handles the server's answer to AppStartActivity's upload of ads used while offline. Only flag
 * "1" deletes the account's rows through adsDatabase. Any other flag leaves them in place for a
 * later upload, and the key passed is the account ID that activity.account holds.
 */
package com.zd.lckscr.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the ads used offline; once the server has them they leave the local table, otherwise
 * they are kept for the next start.
 */
class UsedAdsUploadTask extends ApiRequestTask {
    final AppStartActivity activity;

    UsedAdsUploadTask(AppStartActivity activity, HashMap<String, String> map, String url, Context context) {
        super(map, url, context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        Map<String, Object> map = new Gson().fromJson(result.toString(), new TypeToken<Map<String, Object>>() {}.getType());
        if (String.valueOf(map.get("flag")).equals("1")) {
            activity.adsDatabase.deleteUnlockedAds(activity.account.getAccountID());
        }
    }
}
