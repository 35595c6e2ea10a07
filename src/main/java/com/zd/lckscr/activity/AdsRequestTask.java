/*
 * Callbacks for the ads page request of RubImgActivity. onAdsResponse parses the reply and fills
 * the grid.
 */
package com.zd.lckscr.activity;

import android.content.Context;

import com.zd.lckscr.R;
import com.zd.lckscr.common.AppUtils;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;

/**
 * Loads a page of ads (trade/CusAdsMgmt) into the grid.
 */
class AdsRequestTask extends ApiRequestTask {
    final RubImgActivity activity;
    AdsRequestTask(RubImgActivity activity, HashMap<String, Object> map, String url, Context context) {
        super(map, url, context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        activity.onAdsResponse(result);
        // Both outcomes post message 0 to AdsHandler, so the loading dialog and the pull refresh
        // close whether or not the page arrived.
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    protected void onFailure(Throwable e) {
        AppUtils.showToast(activity, activity.getString(R.string.access_error));
        activity.handler.sendEmptyMessage(0);
    }
}
