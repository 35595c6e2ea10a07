/*
 * TypeToken subclass that keeps the generic list type at runtime for Gson; the activity field is
 * only stored.
 */
package com.zd.lckscr.activity;

import com.google.gson.reflect.TypeToken;
import com.zd.lckscr.model.AdsVO;

import java.util.List;

/**
 * Gives Gson the List<AdsVO> type for a page of ads.
 */
class ListTypeToken extends TypeToken<List<AdsVO>> {
    final RubImgActivity activity;
    ListTypeToken(RubImgActivity activity) {
        this.activity = activity;
    }
}
