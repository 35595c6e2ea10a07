/*
 * The subclass keeps the generic map type visible to Gson at run time; the activity argument is
 * only stored.
 */
package com.zd.lckscr.activity.extragains;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gives Gson the HashMap<String, Object> type for the recommendations response.
 */
class RecommendAllTypeToken extends TypeToken<HashMap<String, Object>> {
	final RecommendAllActivity activity;
	RecommendAllTypeToken(RecommendAllActivity activity) {
		this.activity = activity;
	}
}
