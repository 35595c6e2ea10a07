/*
 * TypeToken subclass that keeps the map's generic type at runtime for Gson; the stored activity is
 * never read here.
 */
package com.zd.lckscr.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gives Gson the Map<String, Object> type for the ads grid's responses.
 */
class MapTypeToken extends TypeToken<Map<String, Object>> {
    final RubImgActivity activity;
    MapTypeToken(RubImgActivity activity) {
        this.activity = activity;
    }
}
