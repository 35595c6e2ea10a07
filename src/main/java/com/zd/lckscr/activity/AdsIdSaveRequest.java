/*
 * Callbacks for the grab request sent from RubImgBigActivity. The reply is parsed into a map
 * through BigAdsTypeToken, and its flag chooses between downloading the pictures and showing the
 * server's refusal.
 */
package com.zd.lckscr.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.zd.lckscr.R;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Grabs the big ad (trade/AdsIDSave); granted, its pictures are downloaded next.
 */
class AdsIdSaveRequest extends ApiRequestTask {
    final RubImgBigActivity activity;
    AdsIdSaveRequest(RubImgBigActivity activity, HashMap<String, String> map, String url, Context context) {
        super(map, url, context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        Map<String, Object> map = new Gson().fromJson(result.toString(), new BigAdsTypeToken(activity).getType());
        if ("1".equals(String.valueOf(map.get("flag")))) {
            activity.loadAdImages();
        } else {
            // The refusal text is stored in lastMessage before it is shown, so the activity keeps
            // the latest server message.
            activity.lastMessage = String.valueOf(map.get("message"));
            activity.showErrorMessage(activity.lastMessage);
        }
    }

    @Override
    protected void onFailure(Throwable e) {
        // A failed request shows access_error and leaves lastMessage as it was.
        activity.showErrorMessage(activity.getString(R.string.access_error));
    }
}
