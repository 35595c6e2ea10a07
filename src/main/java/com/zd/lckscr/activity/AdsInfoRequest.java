/*
 * Callbacks for the big-ad state request. A flag other than 1, or a failed request, calls
 * onLoadError. Otherwise the data part is parsed twice: once into AdsVO and once into a map that
 * supplies the four counters for showAdsState.
 */
package com.zd.lckscr.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.zd.lckscr.model.AdsVO;
import com.zd.lckscr.net.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The big ad's state (trade/getbigadsinfo): seconds to its start, times taken by this account,
 * quota left, whether score can buy it, and its fresh counts.
 */
class AdsInfoRequest extends ApiRequestTask {
    final RubImgBigActivity activity;
    AdsInfoRequest(RubImgBigActivity activity, HashMap<String, String> map, String url, Context context) {
        super(map, url, context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        Gson gson = new Gson();
        Map<String, Object> map = gson.fromJson(result.toString(), new BigAdsTypeToken(activity).getType());
        if (!"1".equals(String.valueOf(map.get("flag")))) {
            activity.onLoadError();
            return;
        }
        String data = String.valueOf(map.get("data"));
        // The same data string is parsed again as a map because the counters are read by key
        // through number, not from AdsVO.
        Map<String, Object> info = gson.fromJson(data, new BigAdsTypeToken(activity).getType());
        activity.showAdsState(gson.fromJson(data, AdsVO.class), number(info, "startTime"),
                number(info, "currentCount"), number(info, "ads_Count"), number(info, "adsGetType"));
    }

    /**
     * Gson stores JSON numbers in a generic map as Double, so the value goes through its text and
     * parseDouble before the int cast. For example 12.0 gives 12 and 2.9 truncates to 2. A missing
     * key prints as "null", and parseDouble then throws NumberFormatException.
     */
    private static int number(Map<String, Object> info, String name) {
        return (int) Double.parseDouble(String.valueOf(info.get(name)));
    }

    @Override
    protected void onFailure(Throwable e) {
        activity.onLoadError();
    }
}
