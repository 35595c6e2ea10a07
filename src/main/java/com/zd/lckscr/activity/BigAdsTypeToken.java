/*
 * Subclassing TypeToken keeps the Map<String, Object> type argument readable at runtime, and
 * getType hands it to Gson.
 */
package com.zd.lckscr.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gives Gson the Map<String, Object> type for the big-ad screen's responses.
 */
class BigAdsTypeToken extends TypeToken<Map<String, Object>> {
    final RubImgBigActivity activity;
    BigAdsTypeToken(RubImgBigActivity activity) {
        this.activity = activity;
    }
}
